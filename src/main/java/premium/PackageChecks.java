/*
 * Decides premium status by whether another package is installed.
 */
package premium;

import android.content.pm.PackageManager;

public final class PackageChecks {

    /** Premium means the pro package is installed. */
    public static boolean isPremium(PackageManager packageManager) {
        try {
            // Flags 0 asks for basic info only; NameNotFoundException means the package is absent
            // or not visible to this app.
            packageManager.getPackageInfo("org.quanoro.socialbrowser.pro", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
