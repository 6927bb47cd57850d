/*
 * Payment adapter that hands each pay request to the HuaWeiSdk singleton and answers capability
 * queries from PurchaseSdkParam under the "huawei" key; the constructor ignores its activity.
 */
package com.wf.sdk;

import android.app.Activity;
import android.content.Context;

import com.wf.sdk.adapter.PluginPayAdapter;
import com.wf.sdk.model.PayInfo;
import com.wf.sdk.model.PurchaseSdkParam;

/**
 * @说明 华为支付
 * 将华为sdk的支付封装为普通接口。
 */
public class HuaWeiOlPay extends PluginPayAdapter {

	public HuaWeiOlPay(Activity context) {

	}

	@Override
	public void pay(PayInfo purchaseInfo) {
		HuaWeiSdk.getInstance().pay(purchaseInfo);
	}

	@Override
	public String getPurchaseSdkInfo(Context context) {
		return PurchaseSdkParam.getPurchaseSdkInfo(context,"huawei");
	}
}
