// Stand-in for the ads SDK's logger (the SDK is not served here).
package y4;

import android.util.Log;

public final class k90 {
    public static void e(String message, Throwable cause) {
        Log.e("Ads", message, cause);
    }
}
