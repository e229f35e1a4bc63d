// Stand-in for the ads SDK's message (the SDK is not served here).
package adcore;

public final class ProtoMessage {
    public ProtoValue value;

    public static void setValue(ProtoMessage message, ProtoValue value) {
        message.value = value;
    }
}
