/*
 * Shared server half of a channel's login and payment. A subclass logs the player into the channel
 * and then calls loginToSdkServer; the verified user goes to its own callback first and then to
 * CnSdkImpl, which stores it and tells the game. For payment a subclass sets payInfo and calls
 * getChannelPayInfo; the created order comes back through parseChannelPayInfo, and the subclass
 * ends the payment with onChannelPaySuccess or onChannelPayFail. Both requests run on CommonTask,
 * so every result arrives on the main thread.
 */
package com.wf.sdk.adapter;

import com.wf.sdk.base.interfaces.ITaskListener;
import com.wf.sdk.base.model.BaseChannelUserVerifyRequestData;
import com.wf.sdk.base.model.ChannelUserVerifyResponseData;
import com.wf.sdk.base.model.ResponseResult;
import com.wf.sdk.base.pay.model.ThirdOrderResponseData;
import com.wf.sdk.base.thread.task.CommonTask;
import com.wf.sdk.internal.CnSdkImpl;
import com.wf.sdk.itfaces.ChannelVerifySuccessCallBack;
import com.wf.sdk.model.PayInfo;
import com.wf.sdk.model.UserRoleInfo;
import com.wf.sdk.plug.AppPay;

/**
 * A channel's login and pay, joined to the SDK server: the server verifies the channel's player
 * and creates the order, and the results reach the game.
 */
public abstract class ChannelSdkAdapter {

    /**
     * Last path segment of both server URLs.
     */
    private final String paySdkName;
    /**
     * The payment in progress; null when none is.
     */
    protected PayInfo payInfo;

    public ChannelSdkAdapter(String paySdkName) {
        this.paySdkName = paySdkName;
    }

    public abstract void login();

    public abstract void pay(PayInfo payInfo);

    public abstract void submitExtraData(int callType, UserRoleInfo roleInfo);

    /**
     * Starts the channel's payment for the order the server created.
     */
    protected abstract void parseChannelPayInfo(ThirdOrderResponseData thirdOrderInfo);

    protected void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    /**
     * The server verifies the channel's login; the verified user is then the game's user.
     */
    protected void loginToSdkServer(BaseChannelUserVerifyRequestData request, final ChannelVerifySuccessCallBack callBack) {
        // The task shows a loading dialog on CnSdkImpl's activity, so prepareInit must have run
        // before any login is verified.
        new CommonTask<ChannelUserVerifyResponseData>(CnSdkImpl.getInstance().getActivity(), new ITaskListener<ChannelUserVerifyResponseData>() {
            @Override
            public void onSuccess(ResponseResult<ChannelUserVerifyResponseData> result) {
                // An answer whose code is not the success code counts as a failed login, reported
                // as code and tips joined by an underscore, e.g. 10001 and X give 10001_X.
                if (result.success()) {
                    callBack.onLoginChannelSuccess(result.data);
                    // The channel's callback runs before CnSdkImpl records the user and tells the
                    // game.
                    CnSdkImpl.getInstance().onLoginSuccess(result.data);
                } else {
                    onChannelLoginFail(result.code + "_" + result.tips);
                }
            }

            @Override
            public void onFailed(Throwable t) {
                // Network and parse errors give the fixed prefix followed by the exception's
                // toString.
                onChannelLoginFail("登录验证失败_" + t);
            }
        }, ChannelUserVerifyResponseData.class).execute(serverUrl("/sdk/user/verify/"), request);
    }

    /**
     * The server creates the order for payInfo.
     */
    protected void getChannelPayInfo() {
        new CommonTask<ThirdOrderResponseData>(CnSdkImpl.getInstance().getActivity(), new ITaskListener<ThirdOrderResponseData>() {
            @Override
            public void onSuccess(ResponseResult<ThirdOrderResponseData> result) {
                if (result.success()) {
                    parseChannelPayInfo(result.data);
                } else {
                    onChannelPayFail(result.code + "_" + result.tips);
                }
            }

            @Override
            public void onFailed(Throwable t) {
                onChannelPayFail("下单失败_" + t);
            }
        }, ThirdOrderResponseData.class).execute(serverUrl("/sdk/business/order/"), payInfo);
    }

    private String serverUrl(String path) {
        return CnSdkImpl.getInstance().getHost() + path + CnSdkImpl.getInstance().getSdkAppId() + "/" + paySdkName;
    }

    protected void onChannelLoginFail(String msg) {
        CnSdkImpl.getInstance().onLoginFail(msg);
    }

    /**
     * Ends the payment in progress.
     */
    protected void onChannelPaySuccess(PayInfo payInfo) {
        // Clears the field, not the parameter, so the PayInfo passed on to AppPay is the one the
        // subclass handed in.
        this.payInfo = null;
        AppPay.getInstance().onPaySuccess(payInfo);
    }

    /**
     * Ends the payment in progress.
     */
    protected void onChannelPayFail(String msg) {
        payInfo = null;
        AppPay.getInstance().onPayFail(msg);
    }
}
