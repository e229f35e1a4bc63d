// Stand-in for the ads SDK's future combiner (the SDK is not served here).
package adcore;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public final class FutureGroup {
    private final List<CompletableFuture<?>> futures;

    private FutureGroup(List<CompletableFuture<?>> futures) {
        this.futures = futures;
    }

    public static FutureGroup of(List futures) {
        return new FutureGroup(futures);
    }

    // Runs the task on the executor once every future of the group is done.
    public AdFuture thenCall(Callable<?> task, Executor executor) {
        AdFuture result = new AdFuture();
        CompletableFuture.allOf(futures.toArray(new CompletableFuture[0])).whenCompleteAsync((value, error) -> {
            try {
                result.complete(task.call());
            } catch (Exception e) {
                result.completeExceptionally(e);
            }
        }, executor);
        return result;
    }
}
