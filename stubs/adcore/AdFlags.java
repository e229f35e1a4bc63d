// Stand-in for the ads SDK's flags (the SDK is not served here).
package adcore;

public final class AdFlags {
    public static final AdFlag lowercaseAdUnitIds = new AdFlag(true);
    public static final AdFlag copyRequestExtras = new AdFlag(true);
}
