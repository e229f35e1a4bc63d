// Stand-in for the ads SDK's initialization task run on an executor (the SDK is not served here).
package adsclient;

import android.content.Context;

import adinit.InitListener;

public class ExecutorInitTask implements Runnable {
    private final AdsInitializer initializer;
    private final Context context;

    public ExecutorInitTask(AdsInitializer initializer, Context context, InitListener listener) {
        this.initializer = initializer;
        this.context = context;
    }

    @Override
    public void run() {
        initializer.initializeOnCurrentThread(context);
    }
}
