// Stand-in for the ads SDK's result callback interface (the SDK is not served here).
package z3;

public interface d_2 {
    void deliverResult(n3.a_2 result);
}
