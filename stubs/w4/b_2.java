// Stand-in for the ads SDK's object wrapper (the SDK is not served here).
package w4;

public final class b_2<T> {
    public final T a;

    public b_2(T a) {
        this.a = a;
    }
}
