// Stand-in for the ads SDK's load-done job (the SDK is not served here).
package adjobs;

import adcore.LoadCoordinator;

public final class IndexedRunnable implements Runnable {
    private final int state;
    private final LoadCoordinator coordinator;

    public IndexedRunnable(int state, LoadCoordinator coordinator) {
        this.state = state;
        this.coordinator = coordinator;
    }

    // Moves the coordinator to the given state.
    @Override
    public void run() {
        synchronized (coordinator.lock) {
            coordinator.state = state;
        }
    }
}
