// Stand-in for the ads SDK's flag value provider (the SDK is not served here).
package providers;

public final class AdSdkProvider {
    public static final AdSdkProvider supplier = new AdSdkProvider();
    public volatile Object value;

    public AdSdkProvider get() {
        return this;
    }

    public Object readValue() {
        return value;
    }
}
