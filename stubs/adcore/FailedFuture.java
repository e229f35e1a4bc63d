// Stand-in for the ads SDK's failed future (the SDK is not served here).
package adcore;

public final class FailedFuture extends AdFuture {
    public FailedFuture(Throwable error) {
        completeExceptionally(error);
    }
}
