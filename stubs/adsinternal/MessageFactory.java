// Stand-in for the ads SDK's message callback (the SDK is not served here).
package adsinternal;

public final class MessageFactory {
    public final int kind;
    public final String message;

    public MessageFactory(int kind, String message) {
        this.kind = kind;
        this.message = message;
    }
}
