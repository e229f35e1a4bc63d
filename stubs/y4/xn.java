// Stand-in for the ads SDK's client part of an event record (the SDK is not served here).
package y4;

public final class xn extends me2.Msg {
    public vn clientInfo;

    public wn j() {
        return new wn(this);
    }

    public static void y(xn client, vn clientInfo) {
        client.clientInfo = clientInfo;
    }
}
