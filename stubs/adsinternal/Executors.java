// Stand-in for the ads SDK's executors (the SDK is not served here).
package adsinternal;

import java.util.concurrent.ExecutorService;

public final class Executors {
    public static final ExecutorService background = java.util.concurrent.Executors.newSingleThreadExecutor();
    public static final ExecutorService alternate = java.util.concurrent.Executors.newSingleThreadExecutor();
}
