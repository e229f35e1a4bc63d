// Stand-in for the ads SDK's registry key builder (the SDK is not served here).
package adutil;

public final class KeyBuilder {
    public static String build(Object keySource, String adUnitId, String format) {
        return keySource + "/" + format + "/" + adUnitId;
    }
}
