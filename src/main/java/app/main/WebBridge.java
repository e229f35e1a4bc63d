/*
 * handleUrl reads the fields as a Context and an id string, passes both with the URL to l1_2.g,
 * and reports the URL as handled. onHtmlLoaded reads the same fields as a pv0 and a Map and sends
 * an htmlLoaded message.
 */
package app.main;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import x3.l1_2;

import y4.f90;
import y4.pv0;
import y4.xe0;

public final class WebBridge implements f90, xe0 {
    public final Object appId;
    public final Object context;

    public WebBridge(Object context, Object appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public final boolean handleUrl(String url) {
        Context context = (Context) this.context;
        String appId = (String) this.appId;
        l1_2.g(context, appId, url);
        return true;
    }

    @Override
    public final void onHtmlLoaded(boolean loaded) {
        pv0 messenger = (pv0) this.context;
        Map map = (Map) this.appId;
        HashMap hashMap = new HashMap();
        hashMap.put("messageType", "htmlLoaded");
        // If the map has no id key, the message carries a null id.
        hashMap.put("id", map.get("id"));
        messenger.b.b(hashMap);
    }
}
