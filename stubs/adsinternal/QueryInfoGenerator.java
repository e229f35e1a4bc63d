// Stand-in for the ads SDK's query info generator (the SDK is not served here).
package adsinternal;

import android.os.RemoteException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import wrappers.WrappedObject;

public final class QueryInfoGenerator {
    public final List<Object> webViews = new CopyOnWriteArrayList<>();

    public void registerWebView(WrappedObject<?> webView) throws RemoteException {
        webViews.add(webView.value);
    }
}
