// Stand-in for the ads SDK's flag holder (the SDK is not served here).
package adsinternal;

public final class Flag {
    public volatile Object value;

    public Flag(Object value) {
        this.value = value;
    }

    public Object value() {
        return value;
    }
}
