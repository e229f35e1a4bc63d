/*
 * Turns on Safe Browsing; callers must check the API level first, for example with
 * DeviceChecks.isAtLeastO.
 */
package websettings;

import android.webkit.WebSettings;

/** Web settings that exist from Android 8.0 (API level 26). */
public final class WebSettingsHelper {

    public static void applyOreoSettings(WebSettings settings) {
        settings.setSafeBrowsingEnabled(true);
    }
}
