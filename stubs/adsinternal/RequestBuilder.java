// Stand-in for one of the ads SDK's numbered callbacks (the SDK is not served here).
package adsinternal;

public final class RequestBuilder {
    public final int kind;

    public RequestBuilder(int kind) {
        this.kind = kind;
    }
}
