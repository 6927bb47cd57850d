// Stand-in for the HMS purchase screen: answers at once (paid only if IapClient.setPaid(true)); not the real SDK.
package com.huawei.hms.iap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class IapActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Intent data = new Intent();
        if (!in.hasExtra("productId")) {
            data.putExtra("returnCode", 0);
        } else if (!IapClient.paid) {
            data.putExtra("returnCode", 60000);
        } else {
            JSONObject purchase = new JSONObject();
            try {
                purchase.put("productId", in.getStringExtra("productId"));
                purchase.put("purchaseToken", UUID.randomUUID().toString());
                purchase.put("developerPayload", in.getStringExtra("developerPayload"));
                purchase.put("kind", in.getIntExtra("priceType", 0));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            IapClient.OWNED.add(purchase.toString());
            data.putExtra("returnCode", 0);
            data.putExtra("inAppPurchaseData", purchase.toString());
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
