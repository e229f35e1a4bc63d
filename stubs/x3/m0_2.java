// Stand-in for the ads SDK's offline ping sender scheduler (the SDK is not served here).
package x3;

import android.os.RemoteException;

import w4.b_2;

public interface m0_2 {
    void zze(b_2<?> context) throws RemoteException;
}
