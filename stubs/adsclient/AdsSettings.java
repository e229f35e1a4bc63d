// Stand-in for the ads SDK's stored settings (the SDK is not served here).
package adsclient;

import adsinternal.Flag;

public final class AdsSettings {
    public static final AdsSettings instance = new AdsSettings();
    public final FlagStore flagStore = new FlagStore();

    public static final class FlagStore {
        public Object read(Flag flag) {
            return flag.value();
        }
    }
}
