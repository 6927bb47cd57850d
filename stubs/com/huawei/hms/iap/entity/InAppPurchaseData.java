// Stand-in for the HMS IAP purchase data: reads "kind" and "purchaseToken" from the JSON; not the real SDK.
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchaseData {
    private final JSONObject json;

    public InAppPurchaseData(String json) throws JSONException {
        // null is read as "", which org.json rejects with a JSONException.
        this.json = new JSONObject(json == null ? "" : json);
    }

    public int getKind() { return json.optInt("kind"); }
    public String getPurchaseToken() { return json.optString("purchaseToken", null); }
}
