// Stand-in for the ads SDK's client (the SDK is not served here).
package adclient;

public final class ClientHandle {
    public ClientOptions options;

    public void applyOptions(ClientOptions options) {
        this.options = options;
    }
}
