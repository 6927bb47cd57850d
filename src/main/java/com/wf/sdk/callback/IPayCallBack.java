/*
 * CnSdkImpl passes it with each purchase to AppPay.pay.
 */
package com.wf.sdk.callback;

import com.wf.sdk.model.PayInfo;

/**
 * Tells the game the result of one payment.
 */
public interface IPayCallBack {

    void onPaySuccess(PayInfo payInfo);

    void onPayFail(String msg);
}
