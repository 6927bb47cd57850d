/*
 * Declares the whole surface the facade forwards to its implementation through SdkProxy, which
 * replays each of these methods by reflection on the target. The calls fall into groups: setup,
 * account, payment and order completion, role events, exit, relays of the host Activity and
 * Application callbacks, device identifiers, capability checks, and the features those checks
 * gate. Results mostly come back through the callback objects passed in, not through return
 * values; only the getters, the support checks, isRewardVideoReady, vmpSign and forceUpdate return
 * something.
 */
package com.wf.sdk.itfaces;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.wf.sdk.base.interfaces.ForceUpdateCallback;
import com.wf.sdk.callback.IAdvertisementCallback;
import com.wf.sdk.callback.IBindPhoneCallBack;
import com.wf.sdk.callback.ICompleteOrderCallBack;
import com.wf.sdk.callback.IExitAppCallBack;
import com.wf.sdk.callback.IGameCenterCallBack;
import com.wf.sdk.callback.ILoginCallBack;
import com.wf.sdk.callback.IPayCallBack;
import com.wf.sdk.callback.ISdkBaseCallBack;
import com.wf.sdk.callback.NetDetectCallback;
import com.wf.sdk.callback.ServiceUnreadCountChangeListener;
import com.wf.sdk.model.PayInfo;
import com.wf.sdk.model.ShareInfo;
import com.wf.sdk.model.UserRoleInfo;
import com.wf.sdk.model.WebActivitiesInfo;
import com.wf.sdk.plug.AppShare;

import java.net.URL;
import java.util.List;

import org.json.JSONObject;

/**
 * Everything CnMixSdk asks of the implementation, through SdkProxy.
 */
public interface ICnSdk {

    /**
     * Starts SDK setup and reports the outcome to listener, which the tests see as the text
     * initSuccess.
     */
    void prepareInit(Activity activity, ISdkBaseCallBack listener);

    /**
     * Same listener contract as prepareInit; in the tests this path also shows a pending app
     * update.
     */
    void initH5Sdk(Activity activity, ISdkBaseCallBack listener);

    void login(ILoginCallBack loginCallBack);

    void logout();

    /**
     * Creates a new order for the product and price in payInfo; success or failure arrives on
     * payCallBack.
     */
    void purchase(PayInfo payInfo, IPayCallBack payCallBack);

    /**
     * Pays an order that already exists, described by payInfo's sdkOrderId and sdkParam, instead
     * of creating one.
     */
    void purchaseClientOrder(PayInfo payInfo, IPayCallBack payCallBack);

    /**
     * Registers the receiver for a paid order left over from an earlier session; the tests see it
     * fire only after an enter-game role event.
     */
    void setCompleteOrder(ICompleteOrderCallBack callBack);

    /**
     * type selects the kind of event; the tests send 315 with a role, both to save the role and to
     * release a leftover order.
     */
    void setEvent(int type, String event, UserRoleInfo extra);

    void exit(IExitAppCallBack listener);

    void release();

    /**
     * onCreate through onBackPressed relay the host Activity's callbacks of the same name; in the
     * tests onPause hides the float window and onResume shows it, until release.
     */
    void onCreate();

    void onPause();

    void onStop();

    void onResume();

    void onStart();

    void onRestart();

    void onDestroy();

    void onConfigurationChanged(Configuration newConfig);

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onBackPressed();

    /**
     * Relays for a host Application; after onAppAttachBaseContext and onAppCreate, getAndroidId
     * matches the ANDROID_ID in secure settings in the tests.
     */
    void onAppAttachBaseContext(Application application, Context appContext);

    void onAppCreate(Application application);

    void onAppConfigurationChanged(Application application, Configuration newConfig);

    int getSdkAppId();

    int getSubSdkAppId();

    int getCurrChannel();

    String getGameRegistrationInformation();

    String getUserId();

    String getToken();

    String getAndroidId();

    String getImei(Context context);

    String getOaid(Context context);

    JSONObject deviceInfo(Context context);

    boolean supportLogout();

    boolean supportAccountCenter();

    /**
     * Unlike supportLogout and supportAccountCenter, these checks return int; the tests read 1 as
     * available and 0 as not, and the gated calls then report failure through their callbacks.
     */
    int supportForum();

    void junmpToForum();

    int supportBindPhone();

    int supportAd();

    int supportQq();

    int supportGameCenter();

    int supportShare();

    void showAccountCenter();

    void setBindPhoneCallback(IBindPhoneCallBack callBack);

    void bindPhone(Activity activity);

    void jumpToGameCenter(Activity context);

    /**
     * Reports through the game center callback like jumpToGameCenter, so without a game center
     * both end in gameCenterFail.
     */
    void deliverySuccess(int id);

    void setGameCenterCallback(IGameCenterCallBack callBack);

    void share(Activity context, ShareInfo params, AppShare.ShareCallback shareCallback);

    void setRewardVideoCallback(IAdvertisementCallback listener);

    void loadRewardVideo();

    boolean isRewardVideoReady();

    void showRewardVideo();

    void showRewardVideo(String scene);

    void showWebView(Activity activity, String url);

    void showWebActivities(Activity context, WebActivitiesInfo webParms);

    void showAgreement(Activity activity, String cpUserInfo);

    void openService(String chatType);

    void openServiceWithUrl(Activity context, String chatUrl);

    /**
     * With ifCallBackImmediately true the listener gets the current count at once (unread:0 in the
     * tests); with false it gets nothing right away.
     */
    void addUnreadCountChangelisteners(ServiceUnreadCountChangeListener listener, boolean ifCallBackImmediately);

    /**
     * Returns the same signature for the same content; the tests expect 64 lowercase hex digits
     * that differ for different input.
     */
    String vmpSign(String content);

    void startNetDetect(List<URL> urlList, NetDetectCallback callback);

    void cpSaveCrashInfo(Context context, JSONObject data);

    /**
     * False in the tests, and a callback set afterwards is not called then.
     */
    boolean forceUpdate();

    void setForceUpdateCallback(ForceUpdateCallback callback);
}
