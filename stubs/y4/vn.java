// Stand-in for the ads SDK's client info (the SDK is not served here).
package y4;

public final class vn {
}
