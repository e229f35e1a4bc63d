// Stand-in for the ads SDK's executors (the SDK is not served here).
package adcore;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AdExecutors {
    public static final ExecutorService background = Executors.newSingleThreadExecutor();
}
