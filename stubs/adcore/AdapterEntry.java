// Stand-in for the ads SDK's adapter entry (the SDK is not served here).
package adcore;

public final class AdapterEntry {
    public final String name;
    public final Object value;

    public AdapterEntry(String name, Object value) {
        this.name = name;
        this.value = value;
    }
}
