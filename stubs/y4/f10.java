// Stand-in for the ads SDK's remote request (the SDK is not served here).
package y4;

public final class f10 {
}
