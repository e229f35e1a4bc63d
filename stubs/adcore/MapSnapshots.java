// Stand-in for the ads SDK's immutable map factory (the SDK is not served here).
package adcore;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MapSnapshots {
    public static MapSnapshot copyOf(Map<?, ?> map) {
        return new MapSnapshot(Collections.unmodifiableMap(new LinkedHashMap<>(map)));
    }
}
