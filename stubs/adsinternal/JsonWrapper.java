// Stand-in for the ads SDK's JSON-backed value (the SDK is not served here).
package adsinternal;

import org.json.JSONObject;

public final class JsonWrapper {
    public final JSONObject json;

    public JsonWrapper(JSONObject json) {
        this.json = json;
    }
}
