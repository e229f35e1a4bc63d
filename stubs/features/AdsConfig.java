// Stand-in for the ads SDK's config entries (the SDK is not served here).
package features;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdsConfig {
    public static final List<Object> entries = new CopyOnWriteArrayList<>();
}
