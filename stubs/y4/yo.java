// Stand-in for the ads SDK's event record (the SDK is not served here).
package y4;

public final class yo extends me2.Msg {
    public xn client = new xn();
    public so event = new so();
    public String requestId;

    public xn v() {
        return client;
    }

    public so w() {
        return event;
    }

    public static void E(yo record, xn client) {
        record.client = client;
    }
}
