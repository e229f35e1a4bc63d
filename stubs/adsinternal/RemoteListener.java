// Stand-in for the ads SDK's remote listener call (the SDK is not served here).
package adsinternal;

import android.os.RemoteException;

public interface RemoteListener {
    void invoke(Object listener) throws RemoteException;
}
