// Stand-in for the ads SDK's immutable map (the SDK is not served here).
package adcore;

import java.util.Collections;
import java.util.Map;

public final class MapSnapshot {
    public static final MapSnapshot EMPTY = new MapSnapshot(Collections.emptyMap());
    private final Map<?, ?> map;
    public EntrySnapshot entries;

    MapSnapshot(Map<?, ?> map) {
        this.map = map;
    }

    public EntrySnapshot createEntries() {
        return new EntrySnapshot(map.entrySet());
    }
}
