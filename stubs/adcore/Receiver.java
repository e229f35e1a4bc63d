// Stand-in for the ads SDK's Receiver interface (the SDK is not served here).
package adcore;

public interface Receiver {
    void accept(Object obj);
}
