// Stand-in for one of the ads SDK's numbered callbacks (the SDK is not served here).
package adsinternal;

public final class ListenerFactory {
    public final int kind;

    public ListenerFactory(int kind) {
        this.kind = kind;
    }
}
