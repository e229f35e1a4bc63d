// Stand-in for the ads SDK's result holder (the SDK is not served here).
package results;

public final class ResultHolder {
    public interface Listener {
        void onResult();
    }
}
