// Stand-in for the ads SDK's internal initialization callback (the SDK is not served here).
package adsclient;

import java.util.ArrayList;
import java.util.List;

import adinit.InitListener;
import adinit.InitStatus;

public final class InitCallbackListener {
    private final AdsInitializer initializer;

    public InitCallbackListener(AdsInitializer initializer) {
        this.initializer = initializer;
    }

    // Marks initialization done and hands the status to every queued listener once.
    public void onInitialized(InitStatus status) {
        List<InitListener> listeners;
        synchronized (initializer.lock) {
            initializer.status = status;
            initializer.initializing = false;
            initializer.initialized = true;
            listeners = new ArrayList<>(initializer.pendingListeners);
            initializer.pendingListeners.clear();
        }
        for (InitListener listener : listeners) {
            listener.onInitialized(status);
        }
    }
}
