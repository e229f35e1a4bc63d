// Stand-in for the ads SDK's utility singleton (the SDK is not served here).
package x3;

public final class c1 {
}
