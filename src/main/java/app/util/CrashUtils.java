/*
 * Checks that the context is non-null, and logs the resulting exception under the CrashUtils tag
 * instead of throwing it.
 */
package app.util;

import android.content.Context;
import android.util.Log;

public final class CrashUtils {
    public static void addToDropBox(Context context, Throwable throwable) {
        try {
            java.util.Objects.requireNonNull(context);
        } catch (Exception e) {
            Log.e("CrashUtils", "Error adding exception to DropBox!", e);
        }
    }
}
