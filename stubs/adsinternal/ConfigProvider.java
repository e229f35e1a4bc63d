// Stand-in for the ads SDK's consumer interface (the SDK is not served here).
package adsinternal;

public interface ConfigProvider {
    void accept(Object o);
}
