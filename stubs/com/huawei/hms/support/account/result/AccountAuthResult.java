// Stand-in for the HMS sign-in result: reads status.statusCode from the JSON; not the real SDK.
package com.huawei.hms.support.account.result;

import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountAuthResult {
    private Status status;

    public AccountAuthResult fromJson(String json) throws JSONException {
        // null is read as "", which org.json rejects with a JSONException.
        JSONObject object = new JSONObject(json == null ? "" : json);
        status = new Status(object.getJSONObject("status").getInt("statusCode"));
        return this;
    }

    public Status getStatus() { return status; }
}
