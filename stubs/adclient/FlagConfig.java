// Stand-in for the ads SDK's flag values (the SDK is not served here).
package adclient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FlagConfig {
    public static final FlagConfig instance = new FlagConfig();
    public final Map<Object, Object> values = new ConcurrentHashMap<>();
}
