// Stand-in for the ads SDK's result (the SDK is not served here).
package n3;

public final class a_2 {
    private final Object result;

    public a_2(Object result) {
        this.result = result;
    }

    public Object a() {
        return result;
    }
}
