/*
 * True when the device runs Android 8.0 (API level 26) or newer.
 */
package app.util;

import android.os.Build;

public final class DeviceChecks {
    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
