// Stand-in for the ads SDK's builder of the event part (the SDK is not served here).
package y4;

public final class ro extends me2 {
    public ro(so event) {
        super(event);
    }

    public void n(aq extensionData) {
        ((so) writable()).extensionData = extensionData;
    }
}
