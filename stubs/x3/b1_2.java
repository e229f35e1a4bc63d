// Stand-in for the ads SDK's logger (the SDK is not served here).
package x3;

import android.util.Log;

public final class b1_2 {
    public static void l(String message, Throwable cause) {
        Log.w("Ads", message, cause);
    }
}
