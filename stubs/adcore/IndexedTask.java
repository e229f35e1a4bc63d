// Stand-in for the ads SDK's signal-combining task (the SDK is not served here).
package adcore;

import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;

public final class IndexedTask implements Callable<Object> {
    private final List<CompletableFuture<?>> futures;
    private final Bundle extras;

    public IndexedTask(List futures, int kind, Bundle extras) {
        this.futures = futures;
        this.extras = extras;
    }

    // The values of the futures in order, with the extras.
    @Override
    public Object call() {
        List<Object> values = new ArrayList<>();
        for (CompletableFuture<?> future : futures) {
            values.add(future.join());
        }
        return Pair.create(values, extras);
    }
}
