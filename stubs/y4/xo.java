// Stand-in for the ads SDK's event record builder (the SDK is not served here).
package y4;

public final class xo extends me2 {
    public xo(yo record) {
        super(record);
    }

    public void o(ro event) {
        ((yo) writable()).event = (so) event.j();
    }

    public void p(String requestId) {
        ((yo) writable()).requestId = requestId;
    }
}
