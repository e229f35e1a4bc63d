// Stand-in for the ads SDK's extras holder (the SDK is not served here).
package adcore;

import android.os.Bundle;

public final class BundleHolder {
    public Bundle bundle = new Bundle();
}
