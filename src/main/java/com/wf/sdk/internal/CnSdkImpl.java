/*
 * Single shared implementation of the ICnSdk calls for one channel. prepareInit must run first,
 * from the game activity: it keeps the activity, loads the settings map from assets, hands AppPay
 * its pay object, builds the reward ad only when a rewarded placement is configured, builds the
 * user plugin and starts the OAID lookup. After that the game's callbacks live in fields and are
 * called from the channel side only while non-null, and release clears them. Lifecycle calls go to
 * at most one ActivityCallbackAdapter; features this channel lacks answer at once with NOT_SUPPORT
 * or 0.
 */
package com.wf.sdk.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.wf.miitmdid.core.a.MiitHelper;
import com.wf.miitmdid.core.a.OaidUtil;
import com.wf.sdk.HuaWeiOlPay;
import com.wf.sdk.HuaWeiOlUser;
import com.wf.sdk.HuaWeiRewardVideoAd;
import com.wf.sdk.ad.adapter.UniversalAdAdapter;
import com.wf.sdk.ad.callback.UniversalAdCallback;
import com.wf.sdk.adapter.ActivityCallbackAdapter;
import com.wf.sdk.adapter.PluginUserAdapter;
import com.wf.sdk.base.init.model.AdData;
import com.wf.sdk.base.interfaces.ForceUpdateCallback;
import com.wf.sdk.base.model.ChannelUserVerifyResponseData;
import com.wf.sdk.base.model.SdkConfig;
import com.wf.sdk.base.utils.LogUtil;
import com.wf.sdk.base.utils.gson.GsonFactory;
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
import com.wf.sdk.itfaces.ICnSdk;
import com.wf.sdk.model.PayInfo;
import com.wf.sdk.model.ShareInfo;
import com.wf.sdk.model.UserRoleInfo;
import com.wf.sdk.model.WebActivitiesInfo;
import com.wf.sdk.plug.AppPay;
import com.wf.sdk.plug.AppShare;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What CnMixSdk does, for the Huawei channel. The settings are loaded in prepareInit before any
 * channel class loads, because HuaWeiSdk and HuaWeiUtil read the host when they load.
 */
public class CnSdkImpl implements ICnSdk {

    private static final String TAG = CnSdkImpl.class.getSimpleName();
    /**
     * Read from the app's assets; a missing or unreadable file makes prepareInit throw.
     */
    private static final String CONFIG_FILE = "cn_sdk_config.json";
    /**
     * Created in the app's files folder by cpSaveCrashInfo and only ever appended to.
     */
    private static final String CRASH_FILE = "cp_crash_info.log";
    /**
     * Shown or passed back whenever a feature is not offered by this channel.
     */
    private static final String NOT_SUPPORT = "当前渠道不支持";

    /**
     * Created on the first getInstance and kept for the life of the process.
     */
    private static CnSdkImpl instance;

    /**
     * Used only to post network-detect results back to the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Empty until prepareInit, so getters that read it return null, false or throw
     * NumberFormatException before then.
     */
    private SdkConfig sdkConfig = new SdkConfig();
    /**
     * The activity given to prepareInit; server tasks, toasts and openService all use it.
     */
    private Activity activity;
    /**
     * Set from the activity in prepareInit or by onAppCreate, whichever runs last; getAndroidId
     * reads through it.
     */
    private Context appContext;
    private PluginUserAdapter userPlugin;
    /**
     * Null when the settings name no rewarded placement; supportAd and isRewardVideoReady check
     * for that.
     */
    private UniversalAdAdapter rewardAd;
    private ActivityCallbackAdapter activityCallback;
    private ISdkBaseCallBack initCallBack;
    private ILoginCallBack loginCallBack;
    private IAdvertisementCallback adCallback;
    private IBindPhoneCallBack bindPhoneCallBack;
    private IGameCenterCallBack gameCenterCallBack;
    private String userId;
    private String token;
    /**
     * Filled later by the OAID lookup, from its own callback.
     */
    private String oaid;

    public static CnSdkImpl getInstance() {
        if (instance == null) {
            instance = new CnSdkImpl();
        }
        return instance;
    }

    @Override
    public void prepareInit(Activity activity, ISdkBaseCallBack listener) {
        LogUtil.iT(TAG, "prepareInit");
        this.activity = activity;
        appContext = activity.getApplicationContext();
        initCallBack = listener;
        // Throws IllegalStateException out of prepareInit when the settings cannot be read; the
        // listener hears nothing then.
        sdkConfig = loadConfig(activity);
        AppPay.getInstance().init(new HuaWeiOlPay(activity));
        // A non-empty rewardedVideoPlaceId1 setting is the only switch for rewarded video: absent
        // or empty, rewardAd stays null and supportAd returns 0.
        if (!TextUtils.isEmpty(sdkConfig.getString("rewardedVideoPlaceId1"))) {
            AdData adData = new AdData();
            // The ad gets the whole settings map as its parameters.
            adData.param = sdkConfig;
            // The ad reports to adCallbackBridge, not to the game's listener, so that listener can
            // be set or replaced at any later time.
            rewardAd = new HuaWeiRewardVideoAd(activity, adData, adCallbackBridge);
            rewardAd.initAd();
        }
        userPlugin = new HuaWeiOlUser(activity);
        // A failed lookup is ignored, so oaid keeps its earlier value.
        new MiitHelper(new MiitHelper.AppIdsUpdater() {
            @Override
            public void onIdsAvalid(String id) {
                oaid = id;
            }

            @Override
            public void onIdsFail() {
            }
        }).getDeviceIds(activity);
    }

    private SdkConfig loadConfig(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(CONFIG_FILE), StandardCharsets.UTF_8)) {
            // Gson maps the flat JSON object into SdkConfig's String map; an empty file gives null
            // rather than an empty map.
            return GsonFactory.getSingletonGson().fromJson(reader, SdkConfig.class);
        } catch (IOException e) {
            throw new IllegalStateException("settings " + CONFIG_FILE + " not readable", e);
        }
    }

    @Override
    public void initH5Sdk(Activity activity, ISdkBaseCallBack listener) {
        // H5 init takes the same path as native init.
        prepareInit(activity, listener);
    }

    /**
     * Does nothing before prepareInit or after release, when no listener is held.
     */
    public void onInitSuccess() {
        if (initCallBack != null) {
            initCallBack.onInitSuccess();
        }
    }

    public void onInitFail(String msg) {
        if (initCallBack != null) {
            initCallBack.onInitFail(msg);
        }
    }

    public String getHost() {
        // Null before prepareInit or when the settings lack host; ChannelSdkAdapter starts every
        // request URL with it.
        return sdkConfig.getString("host");
    }

    public SdkConfig getSdkParams() {
        return sdkConfig;
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean isCpDebug() {
        // Anything other than true, in any case, a missing key included, reads as false.
        return Boolean.parseBoolean(sdkConfig.getString("cpDebug"));
    }

    /**
     * Replaces any earlier adapter; only one receives lifecycle calls.
     */
    public void setActivityCallback(ActivityCallbackAdapter callback) {
        activityCallback = callback;
    }

    @Override
    public void login(ILoginCallBack loginCallBack) {
        // Stored before the plugin starts, so an answer the plugin gives, even at once, finds the
        // callback.
        this.loginCallBack = loginCallBack;
        userPlugin.login();
    }

    /**
     * The SDK server verified the channel's player.
     */
    public void onLoginSuccess(ChannelUserVerifyResponseData verifyData) {
        // Stored before the game is told, so getUserId and getToken already answer inside
        // onLoginSuccess.
        userId = verifyData.userId;
        token = verifyData.token;
        if (loginCallBack != null) {
            loginCallBack.onLoginSuccess(userId, token);
        }
    }

    public void onLoginFail(String msg) {
        if (loginCallBack != null) {
            loginCallBack.onLoginFail(msg);
        }
    }

    @Override
    public void logout() {
        // Clears the local user and tells the game; the channel plugin is not called.
        onLogout();
    }

    public void onLogout() {
        // Cleared before the callback, so the game reads null from getUserId inside onLogout.
        userId = null;
        token = null;
        if (loginCallBack != null) {
            loginCallBack.onLogout();
        }
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void purchase(PayInfo payInfo, IPayCallBack payCallBack) {
        AppPay.getInstance().pay(payInfo, payCallBack);
    }

    @Override
    public void purchaseClientOrder(PayInfo payInfo, IPayCallBack payCallBack) {
        // Client-side orders take the same AppPay.pay path as purchase.
        AppPay.getInstance().pay(payInfo, payCallBack);
    }

    @Override
    public void setCompleteOrder(ICompleteOrderCallBack callBack) {
        AppPay.getInstance().setCompleteOrderCallBack(callBack);
    }

    @Override
    public void setEvent(int type, String event, UserRoleInfo extra) {
        // The plugin receives only the type and the role.
        userPlugin.submitExtraData(type, extra);
    }

    @Override
    public void exit(IExitAppCallBack listener) {
        // Answers synchronously, before exit returns.
        listener.onNoExitDialog();
    }

    /**
     * Drops the game's callbacks and the channel's activity callback: nothing fires after this.
     */
    @Override
    public void release() {
        // The ad and user plugins stay, so later commands still reach the channel, but their
        // answers to the game are dropped.
        activityCallback = null;
        initCallBack = null;
        loginCallBack = null;
        adCallback = null;
        bindPhoneCallBack = null;
        gameCenterCallBack = null;
        AppPay.getInstance().release();
    }

    @Override
    public void onCreate() {
        if (activityCallback != null) {
            activityCallback.onCreate();
        }
    }

    @Override
    public void onPause() {
        if (activityCallback != null) {
            activityCallback.onPause();
        }
    }

    @Override
    public void onStop() {
        if (activityCallback != null) {
            activityCallback.onStop();
        }
    }

    @Override
    public void onResume() {
        if (activityCallback != null) {
            activityCallback.onResume();
        }
    }

    @Override
    public void onStart() {
        if (activityCallback != null) {
            activityCallback.onStart();
        }
        // The reward ad is the only other receiver of a lifecycle call, and only of onStart.
        if (rewardAd != null) {
            rewardAd.onStart();
        }
    }

    @Override
    public void onRestart() {
        if (activityCallback != null) {
            activityCallback.onRestart();
        }
    }

    @Override
    public void onDestroy() {
        if (activityCallback != null) {
            activityCallback.onDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (activityCallback != null) {
            activityCallback.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (activityCallback != null) {
            activityCallback.onNewIntent(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallback != null) {
            activityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallback != null) {
            activityCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        if (activityCallback != null) {
            activityCallback.onBackPressed();
        }
    }

    @Override
    public void onAppAttachBaseContext(Application application, Context appContext) {
        // Only the OAID setup uses this hook.
        OaidUtil.initApplication(appContext);
    }

    @Override
    public void onAppCreate(Application application) {
        // Stores the application itself as appContext.
        appContext = application;
    }

    @Override
    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        LogUtil.iT(TAG, "onAppConfigurationChanged:" + newConfig);
    }

    @Override
    public int getSdkAppId() {
        // parseInt throws NumberFormatException when the key is missing or not a whole number,
        // e.g. 12a; the same holds for the two getters below.
        return Integer.parseInt(sdkConfig.getString("sdkAppId"));
    }

    @Override
    public int getSubSdkAppId() {
        return Integer.parseInt(sdkConfig.getString("subSdkAppId"));
    }

    @Override
    public int getCurrChannel() {
        return Integer.parseInt(sdkConfig.getString("channel"));
    }

    @Override
    public String getGameRegistrationInformation() {
        return sdkConfig.getString("gameRegistrationInformation");
    }

    @Override
    public String getAndroidId() {
        // Reads through appContext, so prepareInit or onAppCreate must have run first.
        return Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Null without the READ_PHONE_STATE permission.
     */
    @Override
    public String getImei(Context context) {
        try {
            // A SecurityException here is logged and turned into null.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            LogUtil.iT(TAG, "getImei:" + e);
            return null;
        }
    }

    /**
     * The id the OAID lookup started by init found, or null before it answered.
     */
    @Override
    public String getOaid(Context context) {
        return oaid;
    }

    @Override
    public JSONObject deviceInfo(Context context) {
        // JSONObject.put with a null value removes the key, so imei or oaid is simply absent when
        // unknown.
        JSONObject info = new JSONObject();
        try {
            info.put("androidId", getAndroidId());
            info.put("imei", getImei(context));
            info.put("oaid", getOaid(context));
            info.put("model", Build.MODEL);
            info.put("osVersion", Build.VERSION.RELEASE);
        } catch (JSONException e) {
            LogUtil.iT(TAG, "deviceInfo:" + e);
        }
        return info;
    }

    @Override
    public boolean supportLogout() {
        return true;
    }

    @Override
    public boolean supportAccountCenter() {
        return false;
    }

    @Override
    public int supportForum() {
        return userPlugin.supportForum();
    }

    @Override
    public void junmpToForum() {
        userPlugin.junmpToForum();
    }

    @Override
    public int supportBindPhone() {
        return 0;
    }

    @Override
    public int supportAd() {
        // 1 only when rewardAd was built in prepareInit.
        return rewardAd != null ? 1 : 0;
    }

    @Override
    public int supportQq() {
        return 0;
    }

    @Override
    public int supportGameCenter() {
        return 0;
    }

    @Override
    public int supportShare() {
        return 0;
    }

    @Override
    public void showAccountCenter() {
        // The toast uses the stored activity, so prepareInit must have run.
        Toast.makeText(activity, NOT_SUPPORT, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setBindPhoneCallback(IBindPhoneCallBack callBack) {
        bindPhoneCallBack = callBack;
    }

    @Override
    public void bindPhone(Activity activity) {
        // Fails through the callback only if one was set; otherwise the call does nothing.
        if (bindPhoneCallBack != null) {
            bindPhoneCallBack.onBindPhoneFail(NOT_SUPPORT);
        }
    }

    @Override
    public void jumpToGameCenter(Activity context) {
        if (gameCenterCallBack != null) {
            gameCenterCallBack.onGameCenterFail(NOT_SUPPORT);
        }
    }

    @Override
    public void deliverySuccess(int id) {
        // deliverySuccess also answers through the game-center callback, with the same message.
        if (gameCenterCallBack != null) {
            gameCenterCallBack.onGameCenterFail(NOT_SUPPORT);
        }
    }

    @Override
    public void setGameCenterCallback(IGameCenterCallBack callBack) {
        gameCenterCallBack = callBack;
    }

    @Override
    public void share(Activity context, ShareInfo params, AppShare.ShareCallback shareCallback) {
        // Fails synchronously, before share returns.
        shareCallback.onShareFail(NOT_SUPPORT);
    }

    @Override
    public void setRewardVideoCallback(IAdvertisementCallback listener) {
        adCallback = listener;
    }

    @Override
    public void loadRewardVideo() {
        rewardAd.loadAd();
    }

    @Override
    public boolean isRewardVideoReady() {
        // Returns false, not an exception, when no reward ad exists.
        return rewardAd != null && rewardAd.isAdReady();
    }

    @Override
    public void showRewardVideo() {
        rewardAd.showAd();
    }

    @Override
    public void showRewardVideo(String scene) {
        rewardAd.showAd();
    }

    /**
     * Built once with the instance and given to the ad, so it reads adCallback each time it fires;
     * events before setRewardVideoCallback or after release are dropped.
     */
    private final UniversalAdCallback adCallbackBridge = new UniversalAdCallback() {
        @Override
        public void onLoadSuccess() {
            if (adCallback != null) {
                adCallback.onLoadSuccess();
            }
        }

        @Override
        public void onShow() {
            if (adCallback != null) {
                adCallback.onShow();
            }
        }

        @Override
        public void onReward() {
            if (adCallback != null) {
                adCallback.onReward();
            }
        }

        @Override
        public void onClose() {
            if (adCallback != null) {
                adCallback.onClose();
            }
        }
    };

    /**
     * Shows the page in a WebView laid over the activity.
     */
    @Override
    public void showWebView(Activity activity, String url) {
        WebView webView = new WebView(activity);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // Added at full size over the activity's content; nothing here removes it, and each call
        // adds another.
        activity.addContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(url);
    }

    @Override
    public void showWebActivities(Activity context, WebActivitiesInfo webParms) {
        showWebView(context, webParms.getUrl());
    }

    @Override
    public void showAgreement(Activity activity, String cpUserInfo) {
        showWebView(activity, settingsUrl("agreementUrl", "cpUserInfo", cpUserInfo));
    }

    @Override
    public void openService(String chatType) {
        // Opens over the activity from prepareInit, not over one the caller chooses.
        showWebView(activity, settingsUrl("serviceUrl", "chatType", chatType));
    }

    @Override
    public void openServiceWithUrl(Activity context, String chatUrl) {
        showWebView(context, chatUrl);
    }

    private String settingsUrl(String key, String param, String value) {
        return Uri.parse(sdkConfig.getString(key)).buildUpon().appendQueryParameter(param, value).build().toString();
    }

    /**
     * This channel's service has no unread messages, so the count told is 0.
     */
    @Override
    public void addUnreadCountChangelisteners(ServiceUnreadCountChangeListener listener, boolean ifCallBackImmediately) {
        // With ifCallBackImmediately false the listener is never called.
        if (ifCallBackImmediately) {
            listener.onUnreadCountChange(0);
        }
    }

    /**
     * HMAC-SHA256 of the content with the app key of the settings, in hex.
     */
    @Override
    public String vmpSign(String content) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // The key bytes are the UTF-8 of the appKey setting.
            mac.init(new SecretKeySpec(sdkConfig.getString("appKey").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder sign = new StringBuilder();
            for (byte b : mac.doFinal(content.getBytes(StandardCharsets.UTF_8))) {
                // Two lowercase hex digits per byte, so the 32-byte MAC gives 64 characters; %02x
                // keeps a leading zero, e.g. byte 0x0a becomes 0a.
                sign.append(String.format("%02x", b));
            }
            return sign.toString();
        } catch (GeneralSecurityException e) {
            // Algorithm and key errors both surface as an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Tries each URL off the main thread and reports each result on the main thread.
     */
    @Override
    public void startNetDetect(final List<URL> urlList, final NetDetectCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // One worker thread tries the URLs one after another, so a slow URL delays all
                // later ones by up to its timeouts.
                for (final URL url : urlList) {
                    int code;
                    try {
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        // 5 seconds each for connect and read; any IOException, a timeout
                        // included, gives -1.
                        connection.setConnectTimeout(5000);
                        connection.setReadTimeout(5000);
                        // getResponseCode sends the request itself, a GET by default.
                        code = connection.getResponseCode();
                        connection.disconnect();
                    } catch (IOException e) {
                        code = -1;
                    }
                    // Copied into a final so the posted Runnable keeps this URL's own code.
                    final int result = code;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(url, result);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Appends the report, one line each, to a file in the app's files folder.
     */
    @Override
    public void cpSaveCrashInfo(Context context, JSONObject data) {
        // true opens the file for appending, so reports pile up across calls and launches.
        try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), CRASH_FILE), true)) {
            // One report per line holds because JSONObject.toString writes no raw newlines.
            writer.write(data.toString() + "\n");
        } catch (IOException e) {
            LogUtil.iT(TAG, "cpSaveCrashInfo:" + e);
        }
    }

    @Override
    public boolean forceUpdate() {
        // Same rule as isCpDebug: only the text true, in any case, turns it on.
        return Boolean.parseBoolean(sdkConfig.getString("forceUpdate"));
    }

    @Override
    public void setForceUpdateCallback(ForceUpdateCallback callback) {
        // The callback fires once, at registration, never later.
        if (forceUpdate()) {
            callback.onForceUpdate();
        }
    }
}
