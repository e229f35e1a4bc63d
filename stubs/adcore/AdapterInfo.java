// Stand-in for the ads SDK's adapter info (the SDK is not served here).
package adcore;

public final class AdapterInfo {
    public final String name;
    public final Object config;
    public final boolean firstOption;
    public final boolean secondOption;

    public AdapterInfo(String name, Object config, boolean firstOption, boolean secondOption) {
        this.name = name;
        this.config = config;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
    }
}
