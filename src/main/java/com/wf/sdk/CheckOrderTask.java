/*
 * Verifies a purchase with the server and retries on failure. The constructor stores its arguments
 * and calls verifyOrder at once, which sends the purchase data through NetApiClient. A success
 * result, or one of the six codes in otherConsumeCode, reports onSuccess. Any other code, or a
 * failed request, goes to resend, which waits 3000 ms on the main-thread handler and tries again.
 * At most four requests are sent before onFail is reported.
 */
package com.wf.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.wf.sdk.base.NetApiClient;
import com.wf.sdk.base.interfaces.ITaskListener;
import com.wf.sdk.base.model.ResponseResult;
import com.wf.sdk.base.utils.LogUtil;

/**
 * @说明  验证订单，如果请求失败或返回码不对，则进行重试
 */
public class CheckOrderTask {

    private static final String TAG = CheckOrderTask.class.getSimpleName();

    private final int time  = 3000;
    /**
     * Number of the attempt in flight, starting at 1 for the request the constructor sends; resend
     * raises it before comparing with maxTime.
     */
    private int postedTime = 1;
    private final int maxTime = 4;
    private String url;
    private String inAppPurchaseData;
    Handler handler = new Handler(Looper.getMainLooper());
    private CheckOrderCallback callback;
    private Context context;
    private final boolean showLoading;

    /**
     * 构造方法
     * @param url 校验接口地址
     * @param inAppPurchaseData  校验参数
     * @param callback  回调函数
     */
    public CheckOrderTask(Context context, String url, String inAppPurchaseData, boolean showLoading, CheckOrderCallback callback) {
        this.context = context;
        this.callback = callback;
        this.url = url;
        this.inAppPurchaseData = inAppPurchaseData;
        this.showLoading = showLoading;
        // The request leaves from the constructor, so every field verifyOrder reads must be
        // assigned above this call.
        verifyOrder();
    }

    /**
     * 订单验证
     */
    public void verifyOrder() {
        OrderVerifyHuaWei orderVerify = new OrderVerifyHuaWei();
        orderVerify.purchaseData = inAppPurchaseData;
        NetApiClient.verifyOrderByVersion(context, 1, url, orderVerify, showLoading, new ITaskListener() {

            @Override
            public void onSuccess(ResponseResult responseResult) {
                LogUtil.iT(TAG, "result.code："+responseResult.code);
                // The codes from otherConsumeCode end like a success: a response with code A0430
                // calls onSuccess rather than retrying.
                if (responseResult.success() || otherConsumeCode(responseResult.code)) {
                    onOrderVerifySuccess();
                } else {//请求成功，但code不对
                    resend();
                }
            }

            @Override
            public void onFailed(Throwable t) {
                resend();
            }
        });
    }

    private boolean otherConsumeCode(String code) {
        return "A0430".equals(code) || "B0300".equals(code) || "A0402".equals(code) || "A0342".equals(code) || "A0400".equals(code) || "A0443".equals(code);
    }


    /**
     * 重新请求
     */
    private void resend() {
        // Trace: failed attempts 1, 2 and 3 raise postedTime to 2, 3 and 4, and each schedules
        // another try 3000 ms later; the fourth failure makes it 5, which is above maxTime = 4, so
        // onFail is reported.
        postedTime += 1;
        LogUtil.iT(TAG, "resend   postedTime："+postedTime);
        if (postedTime <= maxTime) {//最多尝试maxTime次
            LogUtil.iT(TAG, "postDelayed");
            handler.postDelayed(new Runnable() {
                @Override public void run() {
                    verifyOrder();
                }
            }, time);
        } else {//只尝试maxTime次
            onOrderVerifyFail();
        }
    }

    /**
     * 验证成功通知
     */
    private void onOrderVerifySuccess() {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * 验证失败通知
     */
    private void onOrderVerifyFail() {
        if (callback != null) {
            callback.onFail();
        }
    }

    public interface CheckOrderCallback {

        void onSuccess();

        void onFail();
    }
}
