// Stand-in for the ads SDK's AsyncTransform interface (the SDK is not served here).
package adcore;

public interface AsyncTransform {
    AdFuture apply(LoadParams params);
}
