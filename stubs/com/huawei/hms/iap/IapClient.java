// Stand-in for the HMS IAP client: plain, keeps owned purchases in memory; not the real SDK.
package com.huawei.hms.iap;

import android.content.Context;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * A class built here with a Context; in the HMS SDK, IapClient is an interface obtained from
 * Iap.getIapClient.
 */
public class IapClient {
    // Shared by all clients in the JVM: owned purchases as JSON strings, and the test controls.
    static final List<String> OWNED = new ArrayList<String>();
    static boolean paid;
    private static int envReadyFailure;
    private final Context context;

    IapClient(Context context) {
        this.context = context;
    }

    /** Test control: true makes the purchase screen pay; false (the default) makes it cancel. */
    public static void setPaid(boolean isPaid) { paid = isPaid; }

    /** Test control: 60050 or 60054 makes isEnvReady fail with that code; 0 makes it ready again. */
    public static void setEnvReadyFailure(int statusCode) { envReadyFailure = statusCode; }

    public Task<IsEnvReadyResult> isEnvReady() {
        // Readiness here depends only on setEnvReadyFailure, not on sign-in or service region as
        // in the real client.
        if (envReadyFailure == 0) {
            return Task.succeeded(new IsEnvReadyResult(new Status(0)));
        }
        // For 60050 the resolution is the purchase screen without a product id, which answers 0.
        Intent resolution = envReadyFailure == 60050 ? new Intent(context, IapActivity.class) : null;
        return Task.failed(new IapApiException(new Status(envReadyFailure, resolution)));
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        Intent intent = new Intent(context, IapActivity.class);
        intent.putExtra("productId", req.getProductId());
        intent.putExtra("developerPayload", req.getDeveloperPayload());
        intent.putExtra("priceType", req.getPriceType());
        return Task.succeeded(new PurchaseIntentResult(new Status(0, intent)));
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(data.getIntExtra("returnCode", 1),
                data.getStringExtra("inAppPurchaseData"), data.getStringExtra("errMsg"));
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        // The request is ignored, so every price type gets the same list; the real client answers
        // per price type.
        return Task.succeeded(new OwnedPurchasesResult(new ArrayList<String>(OWNED)));
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        String token = req.getPurchaseToken();
        for (String json : OWNED) {
            try {
                if (token != null && token.equals(new InAppPurchaseData(json).getPurchaseToken())) {
                    OWNED.remove(json);
                    return Task.succeeded(new ConsumeOwnedPurchaseResult());
                }
            } catch (JSONException e) {
                // Owned entries are always valid JSON; a bad one is simply not a match.
            }
        }
        // Not owned.
        return Task.failed(new IapApiException(new Status(60051)));
    }
}
