// Stand-in for the ads SDK's main-thread executor (the SDK is not served here).
package adsinternal;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class ThreadPoolHolder {
    public static final Executor executor = new Handler(Looper.getMainLooper())::post;
}
