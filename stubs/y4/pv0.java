// Stand-in for the ads SDK's web-view messenger (the SDK is not served here).
package y4;

import java.util.Map;

public final class pv0 {
    public final Sink b;

    public pv0(Sink b) {
        this.b = b;
    }

    public interface Sink {
        void b(Map<String, String> message);
    }
}
