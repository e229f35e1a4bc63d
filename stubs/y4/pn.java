// Stand-in for the ads SDK's event-record callback interface (the SDK is not served here).
package y4;

public interface pn {
    void buildEvent(xo recordBuilder);
}
