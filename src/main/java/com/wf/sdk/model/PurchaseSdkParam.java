/*
 * Builds the pay channel description from the given pay SDK name and the app's package name,
 * serialized by the shared Gson into a JSON object whose keys are the two public field names.
 */
package com.wf.sdk.model;

import android.content.Context;

import com.wf.sdk.base.utils.gson.GsonFactory;

/**
 * The pay channel's capability, as JSON for the game.
 */
public class PurchaseSdkParam {
    public String paySdkName;
    public String packageName;

    public static String getPurchaseSdkInfo(Context context, String paySdkName) {
        PurchaseSdkParam param = new PurchaseSdkParam();
        param.paySdkName = paySdkName;
        param.packageName = context.getPackageName();
        return GsonFactory.getSingletonGson().toJson(param);
    }
}
