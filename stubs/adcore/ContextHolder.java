// Stand-in for the ads SDK's context holder (the SDK is not served here).
package adcore;

import android.content.Context;

public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
