// Stand-in for the ads SDK's FutureProducer interface (the SDK is not served here).
package adcore;

public interface FutureProducer {
    AdFuture produce();
}
