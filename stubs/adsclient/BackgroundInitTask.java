// Stand-in for the ads SDK's initialization task for the background thread (the SDK is not served here).
package adsclient;

import android.content.Context;

import adinit.InitListener;

public final class BackgroundInitTask extends ExecutorInitTask {
    public BackgroundInitTask(AdsInitializer initializer, Context context, InitListener listener) {
        super(initializer, context, listener);
    }
}
