// Stand-in for the ads SDK's remote result callback (the SDK is not served here).
package y4;

import android.os.RemoteException;

public interface k20 {
    void u(Object result) throws RemoteException;
}
