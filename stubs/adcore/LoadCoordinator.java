// Stand-in for the ads SDK's load coordinator (the SDK is not served here).
package adcore;

public final class LoadCoordinator {
    public final Object lock = new Object();
    // 1 ready, 2 loading, 3 done
    public int state = 1;
    public boolean started;
    public LoadParams params;
    public final LoadTracker tracker = new LoadTracker();
    public final AdFuture future = new AdFuture();

    public static final class LoadTracker {
        public long startedAt;

        public void start() {
            startedAt = System.currentTimeMillis();
        }
    }
}
