// Stand-in for the ads SDK's start-up flags (the SDK is not served here).
package adsinternal;

public final class FeatureFlags {
    public static final Flag bgThreadInit = new Flag(false);
    public static final Flag executorInit = new Flag(false);
}
