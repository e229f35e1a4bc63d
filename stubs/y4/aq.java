// Stand-in for the ads SDK's event extension data (the SDK is not served here).
package y4;

public final class aq {
}
