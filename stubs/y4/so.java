// Stand-in for the ads SDK's event part of an event record (the SDK is not served here).
package y4;

public final class so extends me2.Msg {
    public String eventName;
    public aq extensionData;

    public ro j() {
        return new ro(this);
    }

    public static void x(so event, String eventName) {
        event.eventName = eventName;
    }
}
