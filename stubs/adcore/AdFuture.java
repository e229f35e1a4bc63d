// Stand-in for the ads SDK's future (the SDK is not served here).
package adcore;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public class AdFuture extends CompletableFuture<Object> {
    public void addListener(Runnable listener, Executor executor) {
        whenCompleteAsync((value, error) -> listener.run(), executor);
    }
}
