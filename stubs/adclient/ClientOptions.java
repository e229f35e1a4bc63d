// Stand-in for the ads SDK's client options (the SDK is not served here).
package adclient;

public final class ClientOptions {
}
