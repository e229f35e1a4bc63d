// Stand-in for the ads SDK's JSON converter interface (the SDK is not served here).
package adsinternal;

import org.json.JSONObject;

public interface ObjectConverter {
    Object fromJson(JSONObject jsonObject);
}
