// Stand-in for the ads SDK's load parameters (the SDK is not served here).
package adcore;

public final class LoadParams {
}
