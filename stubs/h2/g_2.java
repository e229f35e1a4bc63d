// Stand-in for the ads SDK's task source (the SDK is not served here).
package h2;

public final class g_2 {
}
