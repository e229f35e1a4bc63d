// Stand-in for the ads SDK's HTML-loaded listener interface (the SDK is not served here).
package y4;

public interface xe0 {
    void onHtmlLoaded(boolean loaded);
}
