// Stand-in for the ads SDK's adapter registry (the SDK is not served here).
package adcore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdapterRegistry {
    // format -> ad unit id -> entries
    public final Map<String, Map<String, List<AdapterEntry>>> adaptersByFormat = new HashMap<>();
    public final Map<String, AdapterInfo> adapterInfos = new HashMap<>();
    public Object keySource;
}
