/*
 * One shared relay between the game and the channel's pay plugin: init stores the plugin, pay
 * remembers the game's callback and forwards the order, and the plugin later reports back through
 * onPaySuccess, onPayFail or onCompleteOrder, which reach whichever callbacks are stored at that
 * moment. init must come before pay or getPurchaseSdkInfo, or payPlugin is still null and they
 * throw NullPointerException.
 */
package com.wf.sdk.plug;

import android.content.Context;

import com.wf.sdk.adapter.PluginPayAdapter;
import com.wf.sdk.callback.ICompleteOrderCallBack;
import com.wf.sdk.callback.IPayCallBack;
import com.wf.sdk.model.PayInfo;

/**
 * Hands payments to the channel's pay plugin and its results to the game.
 */
public class AppPay {

    private static AppPay instance;
    private PluginPayAdapter payPlugin;
    private IPayCallBack payCallBack;
    private ICompleteOrderCallBack completeOrderCallBack;

    public static AppPay getInstance() {
        if (instance == null) {
            instance = new AppPay();
        }
        return instance;
    }

    public void init(PluginPayAdapter payPlugin) {
        this.payPlugin = payPlugin;
    }

    public void pay(PayInfo payInfo, IPayCallBack callBack) {
        // Overwrites any earlier callback, so results of an older pay still in flight go to the
        // newest caller.
        payCallBack = callBack;
        payPlugin.pay(payInfo);
    }

    public String getPurchaseSdkInfo(Context context) {
        return payPlugin.getPurchaseSdkInfo(context);
    }

    public void setCompleteOrderCallBack(ICompleteOrderCallBack callBack) {
        completeOrderCallBack = callBack;
    }

    /**
     * Dropped without notice when no pay has set a callback yet or after release.
     */
    public void onPaySuccess(PayInfo payInfo) {
        if (payCallBack != null) {
            payCallBack.onPaySuccess(payInfo);
        }
    }

    public void onPayFail(String msg) {
        if (payCallBack != null) {
            payCallBack.onPayFail(msg);
        }
    }

    /**
     * A paid order from an earlier session was delivered.
     */
    public void onCompleteOrder() {
        if (completeOrderCallBack != null) {
            completeOrderCallBack.onCompleteOrder();
        }
    }

    /**
     * payPlugin is kept, so pay still works after release, but results are dropped until a pay
     * sets a new callback.
     */
    public void release() {
        payCallBack = null;
        completeOrderCallBack = null;
    }
}
