// Stand-in for the ads SDK's message receiver (the SDK is not served here).
package adsinternal;

public interface CallbackTarget {
    void onMessage(int kind, String message);
}
