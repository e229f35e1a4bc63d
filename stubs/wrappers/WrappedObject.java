// Stand-in for the ads SDK's object wrapper (the SDK is not served here).
package wrappers;

public final class WrappedObject<T> {
    public final T value;

    public WrappedObject(T value) {
        this.value = value;
    }
}
