// Stand-in for the ads SDK's immutable entry set (the SDK is not served here).
package adcore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class EntrySnapshot extends ArrayList<Map.Entry> {
    EntrySnapshot(Collection<? extends Map.Entry> entries) {
        super(entries);
    }
}
