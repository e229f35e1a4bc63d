// Stand-in for the ads SDK's query info lookup (the SDK is not served here).
package adsinternal;

import android.content.Context;

import adsclient.AdsInitializer;

public final class QueryInfoUtils {
    // Null until the ads SDK has initialized.
    public static QueryInfoGenerator getGenerator(Context context) {
        return AdsInitializer.getInstance().queryInfoGenerator;
    }
}
