/*
 * Connects the game to the HMS embedded community (PgsMoment), its scene entries and app-update
 * checks. Community setup has two steps: the public initPgsMoment posts the app id and secret to
 * the SDK server's getChannelInfo endpoint, and a returned access token feeds PgsMoment.init,
 * whose success sets the static initSuccess flag that jumpToForum requires. Network failures and
 * PgsMoment init failures share one static retry counter, while a server reply without a token is
 * only logged. All state is static, so it is shared by every caller for the life of the process.
 */
package com.wf.sdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.game.dev.gdp.android.sdk.api.PgsMoment;
import com.huawei.game.dev.gdp.android.sdk.api.bean.MomentInitParam;
import com.huawei.game.dev.gdp.android.sdk.api.bean.Response;
import com.huawei.game.dev.gdp.android.sdk.api.callback.CheckSceneIdCallback;
import com.huawei.game.dev.gdp.android.sdk.api.callback.PgsInitCallback;
import com.huawei.game.dev.gdp.android.sdk.api.callback.PgsOpenCallback;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.wf.sdk.base.interfaces.ITaskListener;
import com.wf.sdk.base.model.ResponseResult;
import com.wf.sdk.base.model.SdkConfig;
import com.wf.sdk.base.thread.task.CommonTask;
import com.wf.sdk.base.utils.CommonUtils;
import com.wf.sdk.base.utils.LogUtil;
import com.wf.sdk.internal.CnSdkImpl;

import java.io.Serializable;

public class HuaWeiUtil {

    /**
     * Built once when the class is first loaded, so CnSdkImpl's host must already be set before
     * any HuaWeiUtil member is touched.
     */
    private static final String GET_CHANNEL_INFO = CnSdkImpl.getInstance().getHost() + "/sdk/app/getChannelInfo/huawei";
    protected static final String TAG = HuaWeiUtil.class.getSimpleName();
    private static boolean initSuccess = false;
    private static int requestCount = 0;
    /**
     * Kept so the PgsMoment init failure callback, which has no request in scope, can resend the
     * same app id and secret.
     */
    private static GetChannelInfoRequestData mRequestData;

    public static void initPgsMoment(Activity context, String appId, String clientSecret) {
        getAccessTokenForServer(context, new GetChannelInfoRequestData(appId, clientSecret));
    }


    private static void getAccessTokenForServer(final Activity context, final GetChannelInfoRequestData requestData) {

        // Overwritten on every call, retries included, so the last request wins.
        mRequestData = requestData;
        //初始化huawei
        CommonTask task = new CommonTask(context, new ITaskListener<GetChannelInfoResponseData>() {
            @Override
            public void onSuccess(ResponseResult<GetChannelInfoResponseData> result) {
                // Only a successful result with a non-empty token moves on; a failed or tokenless
                // reply is logged and not retried.
                if (result.success() && !TextUtils.isEmpty(result.data.getAccessToken())) {
                    initPgsMoment(context, result.data.getAccessToken());
                } else {
                    LogUtil.iT(TAG, "初始化失败:" + result.code + ":" + result.tips);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                // Request failures retry at once, with no delay.
                requestAgain(requestData, context);

            }

        }, GetChannelInfoResponseData.class);
        task.setShowLoading(false);
        task.execute(GET_CHANNEL_INFO, requestData);
    }

    /**
     * requestCount is checked before it is incremented and never reset, so at most two retries are
     * made per process. Trace: the first failure sees 0 and retries, the second sees 1 and
     * retries, the third sees 2 and stops. A null requestData still bumps the counter.
     */
    private static void requestAgain(GetChannelInfoRequestData requestData, Activity context) {
        if (requestData != null && requestCount <= 1) {
            getAccessTokenForServer(context, requestData);
        }
        requestCount++;
    }

    private static void initPgsMoment(final Activity context, String accessToken) {
        LogUtil.iT(TAG, "初始化内嵌社区:" + accessToken);
        // MomentInitParam gets 0 in landscape and 1 otherwise.
        int orientation = CommonUtils.isLandscape(context) ? 0 : 1;
        LogUtil.iT(TAG, "orientation:" + orientation);
        SdkConfig sdkParams = CnSdkImpl.getInstance().getSdkParams();
        // Both ids come from the SDK config; the appId given to the public initPgsMoment is used
        // only for the token request.
        String appId = sdkParams.getString("HuaWeiAppId");
        String clientId = sdkParams.getString("innerCommunityClientId");


        PgsMoment.init(new MomentInitParam(context, appId, clientId, null, accessToken, orientation), new PgsInitCallback() {
            @Override
            public void onSuccess(Response response) {
                LogUtil.iT(TAG, "内嵌社区初始化成功:" + response);
                initSuccess = true;
            }

            @Override
            public void onFailure(Response response) {
                LogUtil.iT(TAG, "内嵌社区初始化失败:" + response.getRtnCode() + "; Msg: " + response.getMsg());
                LogUtil.iT(TAG, "requestCount:" + requestCount);
                // A retry repeats the whole chain from the token request, using the stored
                // mRequestData.
                requestAgain(mRequestData, context);
            }
        });
    }


    public static void jumpToForum(Activity context, String forumId) {

        // Before init succeeds the call is only logged and is not queued for later.
        if (initSuccess) {

            PgsMoment.open(new PgsOpenCallback() {
                @Override
                public void onSuccess(Response response) {
                    LogUtil.iT(TAG, "成功打开内嵌社区:" + response);
                }

                @Override
                public void onFailure(Response response) {
                    LogUtil.iT(TAG, "打开内嵌社区失败" + " RtnCode: " + response.getRtnCode() + "; Msg: " + response.getMsg());
                }

            });

        } else {

            LogUtil.iT(TAG, "未初始化:");

        }

    }

    public static void openScene(final String sceneId) {
        PgsMoment.checkScene(sceneId, new CheckSceneIdCallback() {
            @Override
            public void onSuccess(String scene, int state) {
                LogUtil.iT(TAG, "检查入口Id:" + scene + "，i：" + state);
                // Only state 1 opens the scene; any other state is just logged.
                if (state == 1) {
                    open(sceneId);
                }
            }

            @Override
            public void onFailure(String scene, Response response) {
                LogUtil.iT(TAG, "获取场景状态失败:" + scene + "，" + "RtnCode: " + response.getRtnCode() + "; Msg: " + response.getMsg());
            }
        });
    }

    private static void open(String sceneId) {
        PgsMoment.openScene(sceneId, new PgsOpenCallback() {
            @Override
            public void onSuccess(Response response) {

                LogUtil.iT(TAG, "场景跳转成功:" + response);
            }

            @Override
            public void onFailure(Response response) {
                LogUtil.iT(TAG, "场景跳转失败" + " RtnCode: " + response.getRtnCode() + "; Msg: " + response.getMsg());
            }
        });
    }


    public static void initClient(final Activity context, AppUpdateClient client) {

        client.checkAppUpdate(context, new CheckUpdateCallBack() {
            @Override
            public void onUpdateStoreError(int responseCode) {
                LogUtil.iT(TAG, "onUpdateStoreError");
            }

            @Override
            public void onUpdateInfo(Intent intent) {
                LogUtil.iT(TAG, "onUpdateInfo");
                if (intent == null) {
                    LogUtil.iT(TAG, "intent == null");
                    return;
                }
                // Missing extras fall back to -1, null or false, so the log shows defaults instead
                // of failing.
                int status = intent.getIntExtra("status", -1);
                int rtnCode = intent.getIntExtra("failcause", -1);
                String reason = intent.getStringExtra("failreason");
                boolean isExit = intent.getBooleanExtra("compulsoryUpdateCancel", false);
                LogUtil.iT(TAG, "isExit:"+isExit + "; status:" + status + "; rtnCode:" + rtnCode +"; reason:"+reason);

                // When compulsoryUpdateCancel is true the activity is finished and the process
                // exits with code 0, so nothing below runs.
                if (isExit) {
                    context.finish();
                    System.exit(0);
                    return;
                }

                // 升级按钮类型
                int buttonStatus = intent.getIntExtra("buttonstatus", -1);
                Serializable info = intent.getSerializableExtra("updatesdk_update_info");

                // The instanceof check also rejects null, so a missing or differently typed update
                // info ends the callback without a dialog.
                if (!(info instanceof ApkUpgradeInfo)) {
                    LogUtil.iT(TAG, "info  not instanceof ApkUpgradeInfo ");
                    return;
                }
                ApkUpgradeInfo updateInfo = (ApkUpgradeInfo) info;

                client.showUpdateDialog(context, updateInfo, true);
                Log.e(TAG, "onUpdateInfo status: " + status + ",failcause: " + rtnCode + ",isExit: " + isExit + ",updateInfo: " + info.toString());
            }

            @Override
            public void onMarketStoreError(int responseCode) {
                LogUtil.iT(TAG, "onMarketStoreError");
            }

            @Override
            public void onMarketInstallInfo(Intent intent) {
                LogUtil.iT(TAG, "onMarketInstallInfo");
            }
        });

    }

}
