// Stand-in for the ads SDK's flag (the SDK is not served here).
package adcore;

import adclient.FlagConfig;

public final class AdFlag {
    public AdFlag(Object defaultValue) {
        FlagConfig.instance.values.put(this, defaultValue);
    }
}
