// Stand-in for the ads SDK's copy-on-write message builder (the SDK is not served here).
package y4;

public class me2 {
    // the message being built
    public Object q;
    // q is shared with a built message: copy it (l()) before writing
    public boolean r = true;

    public me2(Msg message) {
        q = message;
    }

    public final void l() {
        q = ((Msg) q).copy();
    }

    // build: hands out the message; a later write copies it first
    public final Object j() {
        r = true;
        return q;
    }

    final Msg writable() {
        if (r) {
            l();
            r = false;
        }
        return (Msg) q;
    }

    public static class Msg implements Cloneable {
        final Msg copy() {
            try {
                return (Msg) clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
