// Stand-in for the ads SDK's utilities (the SDK is not served here).
package x3;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class l1_2 {
    // The offline ping sender's scheduler, when one is bound.
    public static volatile m0_2 scheduler;

    public static m0_2 F(Context context) {
        return scheduler;
    }

    // Opens the URL in the app with the given id.
    public static void g(Context context, String appId, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(appId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
