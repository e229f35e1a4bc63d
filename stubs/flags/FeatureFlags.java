// Stands in for the ads SDK's feature flags: the default set, handed out through a supplier.
package flags;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public final class FeatureFlags {
    private static final FeatureFlags DEFAULTS = new FeatureFlags();
    public static final Supplier<FeatureFlags> defaults = () -> DEFAULTS;

    public final Map<String, Object> values = new HashMap<>();

    public Object value() {
        return values;
    }
}
