// Stand-in for one of the ads SDK's numbered callbacks (the SDK is not served here).
package adsinternal;

public final class InitCallbackFactory {
    public final int kind;

    public InitCallbackFactory(int kind) {
        this.kind = kind;
    }
}
