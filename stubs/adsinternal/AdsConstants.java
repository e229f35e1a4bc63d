// Stand-in for the ads SDK's flag set-up (the SDK is not served here).
package adsinternal;

import android.content.Context;

public final class AdsConstants {
    public static final Flag backgroundInitFlag = new Flag(false);
    public static Context context;

    public static void initialize(Context context) {
        AdsConstants.context = context.getApplicationContext();
    }
}
