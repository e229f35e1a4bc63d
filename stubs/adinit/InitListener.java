// Stand-in for the ads SDK's initialization listener (the SDK is not served here).
package adinit;

public interface InitListener {
    void onInitialized(InitStatus status);
}
