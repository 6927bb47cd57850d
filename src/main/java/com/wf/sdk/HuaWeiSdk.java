/*
 * Connects the game SDK to the HMS game services and in-app purchase APIs through one shared
 * adapter. initSdk registers activityCallback with CnSdkImpl, so results of screens started with
 * codes 4001, 4002 and 6666 come back into onActivityResult, which sends them to sign-in or
 * purchase handling. Login runs silent sign-in, falls back to the explicit sign-in screen, then
 * fetches the game player and verifies it with the server. A payment runs checkIsEnvReady,
 * huaWeiEnvReady, parseChannelPayInfo and payHuawei, then onActivityResult,
 * sendPurchaseDataToServer, consumePurchase and getPurchases again. The flags initSearch,
 * ORDER_PRODUCT_OWNED and needCallbackComplete decide whether a consumed purchase is reported as a
 * pay success, a completed order, or a completion deferred until the player enters the game.
 */
package com.wf.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsInstance;
import com.huawei.hms.analytics.HiAnalyticsTools;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerRoleInfo;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AccountAuthResult;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.wf.sdk.adapter.ActivityCallbackAdapter;
import com.wf.sdk.adapter.ChannelSdkAdapter;
import com.wf.sdk.base.model.ChannelUserVerifyResponseData;
import com.wf.sdk.base.model.SdkConfig;
import com.wf.sdk.base.pay.model.ThirdOrderResponseData;
import com.wf.sdk.base.utils.LogUtil;
import com.wf.sdk.base.utils.gson.GsonFactory;
import com.wf.sdk.internal.CnSdkImpl;
import com.wf.sdk.itfaces.ChannelVerifySuccessCallBack;
import com.wf.sdk.model.PayInfo;
import com.wf.sdk.model.UserRoleInfo;
import com.wf.sdk.plug.AppPay;
import com.wf.sdk.utils.CnCommonUtil;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONException;

/**
 * 华为 sdk 渠道
 */
public class HuaWeiSdk extends ChannelSdkAdapter {

    private static final String TAG = HuaWeiSdk.class.getSimpleName();

    public static final String PAY_SDK_NAME = "huawei";

    /**
     * Evaluated once when the class is loaded, so CnSdkImpl must already know its host and app id
     * by then; the URL ends in /sdk/business/callback/<appId>/huawei and is the target
     * CheckOrderTask posts purchase data to.
     */
    public static final String CALLBACK_URL = CnSdkImpl.getInstance().getHost() + "/sdk/business/callback/" + CnSdkImpl.getInstance().getSdkAppId() + "/" + PAY_SDK_NAME;

    /**
     * Created lazily by getInstance; the constructor is private, so getInstance is the only way to
     * obtain the adapter.
     */
    private static HuaWeiSdk instance;
    /**
     * Becomes true only after the server accepts the player in loginToServer, and login() clears
     * it; the anti-addiction exit callback logs out only while it is true.
     */
    private boolean loginSuccess;
    /**
     * Set when a purchase left over from an earlier session is consumed during the startup scan;
     * submitExtraData reports the completed order once on entering the game and clears it. pay()
     * resets it to false.
     */
    private boolean needCallbackComplete;
    /**
     * Stays null until HMS init succeeds, so showfloat and hidefloat do nothing before then.
     */
    private BuoyClient buoyClient;
    /**
     * The activity given to initSdk; every IAP, account and games client is built from it, and it
     * starts the sign-in and checkout screens.
     */
    protected Activity context;

    /**
     * Request codes for startActivityForResult and startResolutionForResult, matched again in
     * onActivityResult. A result under NOT_LOGIN comes from the 60050 resolution, not from a
     * checkout, so on success the flow resumes at huaWeiEnvReady.
     */
    private static final int loginReCode = 4001;
    private static final int pay_ReCode = 4002;
    private static final int NOT_LOGIN = 6666;

    /**
     * Price types sent to IAP requests and compared with InAppPurchaseData.getKind; per the
     * comment in getPurchases, 0 is consumable and 2 is subscription.
     */
    private static final int KIND_CONSUME = 0;
    private static final int KIND_SUBSCRIBE = 2;

    /**
     * Not synchronized; callers are expected to use it from one thread.
     */
    public static HuaWeiSdk getInstance() {
        if (instance == null) {
            instance = new HuaWeiSdk();
        }
        return instance;
    }

    private HuaWeiSdk() {
        super(PAY_SDK_NAME);
    }

    /**
     * The activity callback is registered before any HMS call so activity results reach this
     * class. initOther starts the unconsumed-purchase scan with initSearch already true. It runs
     * at once and does not wait for the asynchronous HMS init to finish.
     */
    public void initSdk(Activity activity, SdkConfig config) {
        context = activity;
        CnSdkImpl.getInstance().setActivityCallback(activityCallback);
        parseSdkParam(config);
        initChannelSdk(activity);
        initOther();
        initAnalytics();
    }

    /**
     * Assigned by initAnalytics from the init activity.
     */
    HiAnalyticsInstance instanceEvent;

    /**
     * Turns on HMS analytics logging before taking the analytics instance for the context.
     */
    private void initAnalytics() {
        LogUtil.iT(TAG, "初始化 initAnalytics");
        HiAnalyticsTools.enableLog();
        instanceEvent = HiAnalytics.getInstance(context);
    }

    /**
     * Read from config keys "forumId" and "innerCommunityClientId". The forum id is passed to
     * HuaWeiUtil.jumpToForum. The community client id is only checked for emptiness in
     * supportForum.
     */
    private String mForumId;
    private String mCommunityClientId;

    private void parseSdkParam(SdkConfig config) {
        mForumId = config.getString("forumId");
        mCommunityClientId = config.getString("innerCommunityClientId");
    }

    /**
     * Initializes the JOS apps client with the default game auth params and an anti-addiction
     * callback. On success it creates the buoy client and reports init success to CnSdkImpl.
     */
    private void initChannelSdk(Activity activity) {
        AccountAuthParams authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        JosAppsClient appsClient = JosApps.getJosAppsClient(activity);
        // The resource loader gets the activity before init runs.
        ResourceLoaderUtil.setmContext(activity);

        appsClient.init(new AppParams(authParams, new AntiAddictionCallback() {
            @Override
            public void onExit() {
                LogUtil.iT(TAG, "onExit >> 防沉迷退出");
                // Logs out only when a login had completed, and clears the flag so a second exit
                // does not log out again.
                if (loginSuccess) {
                    CnSdkImpl.getInstance().onLogout();
                    loginSuccess = false;
                }
            }
        })).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                LogUtil.iT(TAG, "华为初始化成功 onSuccess ");
                buoyClient = Games.getBuoyClient(activity);
                initSuccessCallBack();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Only ApiException failures are handled; for any other exception neither init
                // success nor init failure is reported.
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    final int statusCode = apiException.getStatusCode(); //错误码
                    LogUtil.iT(TAG, "华为初始化 onFailure  statusCode >> " + statusCode);
                    // Status 7401 kills the game process. 907135003 and -10 call initChannelSdk
                    // again with the same activity. Any other code reports init failure with a
                    // message asking the user to check the network or restart.
                    if (statusCode == 7401) {
                        exitGame();
                    } else if (statusCode == 907135003 || statusCode == -10) {
                        initChannelSdk(activity);
                    } else {
                        CnSdkImpl.getInstance().onInitFail("初始化失败，请检查网络或重启游戏");
                    }
                }
            }
        });
    }

    /**
     * Update client handed to HuaWeiUtil.initClient for the update dialog.
     */
    AppUpdateClient client;
    /**
     * Account returned by server verification; submitExtraData sends it as the role's openId, so
     * it is null if no login has been verified.
     */
    private String mAccount;

    /**
     * Setting initSearch before getPurchases marks this scan as not user-initiated.
     * sendPurchaseDataToServer then passes clickPay false, and a successful consume defers its
     * completion through needCallbackComplete.
     */
    private void initOther() {
        initSearch = true;
        //初始化
        getPurchases();
        client = JosApps.getAppUpdateClient(context);
        //接入华为更新弹框
        HuaWeiUtil.initClient(context, client);
    }

    /**
     * 初始化成功回调
     */
    private void initSuccessCallBack() {
        CnSdkImpl.getInstance().onInitSuccess();
    }


    /**
     * Hides the buoy while the game is paused and shows it again on resume. It routes activity
     * results by request code to sign-in handling or purchase-result parsing.
     */
    ActivityCallbackAdapter activityCallback = new ActivityCallbackAdapter() {
        @Override
        public void onPause() {
            super.onPause();
            hidefloat();
        }

        @Override
        public void onResume() {
            showfloat();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            LogUtil.iT(TAG, "onActivityResult requestCode：" + requestCode + "; resultCode:" + resultCode);
            // Login screen result; any other code apart from the two purchase codes is only
            // logged.
            if (requestCode == loginReCode) {
                handleSignInResult(data);
            } else if (requestCode == pay_ReCode || requestCode == NOT_LOGIN) {
                // A purchase screen that returns no intent is reported as a cancelled payment.
                if (data == null) {
                    LogUtil.iT(TAG, "onActivityResult data is null");
                    onHuaWeiPayFail("取消支付_onActivityResult data is null");
                    return;
                }
                PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(context).parsePurchaseResultInfoFromIntent(data);
                LogUtil.iT(TAG, "onActivityResult:purchaseResultInfo.getReturnCode():" + purchaseResultInfo.getReturnCode());

                int returnCode = purchaseResultInfo.getReturnCode();
                switch (returnCode) {
                    case 60000:
                        //取消支付
                        LogUtil.iT(TAG, "取消支付");
                        onHuaWeiPayFail(purchaseResultInfo.getReturnCode() + "_" + "取消支付");
                        break;
                    // For -1 and 60051 the owned consumables are queried again, and
                    // ORDER_PRODUCT_OWNED is set. When that purchase is later consumed,
                    // consumePurchase calls onCompleteOrder instead of onChannelPaySuccess.
                    case -1:
                    case 60051:
                        // 检查该商品是否有效。
                        getPurchases();
                        ORDER_PRODUCT_OWNED = true;
                        break;
                    case 0:
                        // 支付成功。
                        String originalJson = purchaseResultInfo.getInAppPurchaseData(); //Json格式支付结果数据
                        LogUtil.iT(TAG, "源数据回调inAppPurchaseData:" + originalJson);
                        // Under NOT_LOGIN, success means the resolution screen finished, so the
                        // purchase itself still has to be created from the current payInfo.
                        if (requestCode == NOT_LOGIN) {
                            huaWeiEnvReady();
                            return;
                        }
                        if (originalJson != null) {
                            try {
                                InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(originalJson);
                                int kind = inAppPurchaseDataBean.getKind();
                                // Consumables are checked with the server and then consumed. Other
                                // kinds report pay success at once, with no server check or
                                // consume.
                                if (kind == KIND_CONSUME) {
                                    sendPurchaseDataToServer(originalJson);
                                } else {
                                    //不是消耗品（连续、非续期）
                                    onHuaWeiPaySuccess();
                                }
                            } catch (JSONException e) {
                            }
                        } else {
                            onHuaWeiPayFail("支付回调数据为空");
                        }
                        break;
                    default:
                        onHuaWeiPayFail(purchaseResultInfo.getReturnCode() + "_" + "支付失败" + "_" + purchaseResultInfo.getErrMsg());
                }
            }
        }
    };

    /**
     * Null-checked because the buoy client exists only after HMS init succeeds.
     */
    private void showfloat() {
        LogUtil.iT(TAG, "showfloat" + buoyClient);
        if (buoyClient != null) {
            buoyClient.showFloatWindow();
        }
    }

    private void hidefloat() {
        LogUtil.iT(TAG, "hidefloat" + buoyClient);
        if (buoyClient != null) {
            buoyClient.hideFloatWindow();
        }
    }

    private void onHuaWeiLoginFail(String msg) {
        onChannelLoginFail(msg);
    }

    /**
     * Parses the sign-in result JSON stored under "HUAWEIID_SIGNIN_RESULT". Status 0 goes on to
     * getGamePlayer. Any other status, a missing intent, or bad JSON reports login failure, with
     * the status code in the message when there is one.
     */
    private void handleSignInResult(Intent data) {
        if (data == null) {
            LogUtil.iT(TAG, "signIn intent is null");
            onHuaWeiLoginFail("登录失败:signIn intent is null");
            return;
        }
        String jsonSignInResult = data.getStringExtra("HUAWEIID_SIGNIN_RESULT");
        AccountAuthResult signInResult = null;
        try {
            signInResult = new AccountAuthResult().fromJson(jsonSignInResult);
            if (signInResult.getStatus().getStatusCode() == 0) {
                getGamePlayer();
            } else {
                LogUtil.iT(TAG, "Sign in failed: " + signInResult.getStatus().getStatusCode());
                onHuaWeiLoginFail("Sign in failed: " + signInResult.getStatus().getStatusCode());
            }
        } catch (JSONException jsonException) {
            LogUtil.iT(TAG, "Failed to convert json from signInResult.");
            onHuaWeiLoginFail("Failed to convert json from signInResult.");
        }
    }

    /**
     * Copies the player's ids, access token, signature timestamp, level and signatures into
     * UserVerifyHuaWei for server verification through the base adapter. Only the success path is
     * handled here: it marks the login, keeps the account, and initializes
     * HuaWeiUtil.initPgsMoment with the returned user id and token.
     */
    private void loginToServer(Player player) {
        if (player != null) {
            // The buoy is shown as soon as a player is available, before the server answers.
            showfloat();
            final UserVerifyHuaWei userVerify = new UserVerifyHuaWei();
            userVerify.playerId = player.getPlayerId();
            userVerify.unionId = player.getUnionId();
            userVerify.accessToken = player.getAccessToken();
            userVerify.openId = player.getOpenId();
            userVerify.ts = player.getSignTs();
            userVerify.playerLevel = player.getLevel();
            userVerify.playerSSign = player.getPlayerSign();
            userVerify.openIdSign = player.getOpenIdSign();

            loginToSdkServer(userVerify, new ChannelVerifySuccessCallBack() {
                @Override
                public void onLoginChannelSuccess(ChannelUserVerifyResponseData verifyData) {
                    loginSuccess = true;
                    mAccount = verifyData.account;
                    HuaWeiUtil.initPgsMoment(context, verifyData.userId, verifyData.token);
                }
            });
        } else {
            LogUtil.iT(TAG, "player为空，登录失败");
            onHuaWeiLoginFail("player为空，登录失败");
        }
    }

    private void exitGame() {
        CnCommonUtil.killGame();
    }

    /**
     * Clearing payInfo makes payInfoNotNull false, so purchase results that arrive before the next
     * pay() send no pay callbacks. loginSuccess stays false until the new verification succeeds.
     */
    @Override
    public void login() {
        LogUtil.iT(TAG, "login 华为  ");
        payInfo = null;
        loginSuccess = false;
        loginOpenId();
    }

    /**
     * 显示登录
     */
    private void signInNewWay() {
        LogUtil.iT(TAG, "显式登录");
        AccountAuthService service = AccountAuthManager.getService(context, getHuaweiIdParams());
        Intent intent = service.getSignInIntent();
        intent.putExtra("intent.extra.isfullscreen", true);
        context.startActivityForResult(intent, loginReCode);
    }

    /**
     * 隐式登录
     */
    private void loginOpenId() {
        LogUtil.iT(TAG, "隐式登录");
        AccountAuthManager.getService(context, getHuaweiIdParams())
                .silentSignIn()
                .addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
                    @Override
                    public void onSuccess(AuthAccount authAccount) {
                        LogUtil.iT(TAG, "授权成功");
                        getGamePlayer();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (e instanceof ApiException) {
                            LogUtil.iT(TAG, "隐式登录失败，调用显示登录");
                            signInNewWay();
                        } else {
                            LogUtil.iT(TAG, "隐式登录失败，回调登录失败");
                            onHuaWeiLoginFail("登录失败");
                        }
                    }
                });
    }

    /**
     * Both sign-in paths end here. A returned player is verified with the server. Any failure
     * reports login failure, and the status code is logged only for an ApiException.
     */
    public void getGamePlayer() {
        Task<Player> playerTask = Games.getPlayersClient(context).getGamePlayer(true);
        playerTask.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                String unionId = player.getUnionId();
                String playerId = player.getPlayerId();
                LogUtil.iT(TAG, "playerId:" + playerId);
                LogUtil.iT(TAG, "unionId:" + unionId);
                loginToServer(player);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    String debugMsg = "rtnCode:" + apiException.getStatusCode();
                    LogUtil.iT(TAG, "登录失败，错误码" + debugMsg);
                }
                onHuaWeiLoginFail("_玩家信息获取失败_");
            }
        });
    }

    /**
     * 构建授权登录参数
     *
     * @return AccountAuthParams 授权登录参数
     */
    private AccountAuthParams getHuaweiIdParams() {
        // Params with only the id scope set; both silent and explicit sign-in use them.
        LogUtil.iT(TAG, "构建免授权登录参数");
        return new AccountAuthParamsHelper().setId().createParams();
    }


    /**
     * Clearing initSearch marks this purchase as user-initiated, so the server check gets clickPay
     * true and a consume reports pay success directly. It also drops any completion still pending
     * from the startup scan. payInfo must be set before checkIsEnvReady, because huaWeiEnvReady
     * reads it.
     */
    @Override
    public void pay(PayInfo payInfo) {
        LogUtil.iT("pay ProductId=", payInfo.getCpProductId());
        LogUtil.iT("pay price=", payInfo.getCpPrice());

        needCallbackComplete = false;
        initSearch = false;
        setPayInfo(payInfo);
        checkIsEnvReady();
    }


    /**
     * Checks that the device can serve IAP requests. Return code 0 continues the purchase, and any
     * other code reports pay failure with the status.
     */
    private void checkIsEnvReady() {
        Task<IsEnvReadyResult> task = Iap.getIapClient(context).isEnvReady();
        task.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult result) {
                // 判断存在能够响应IAP请求的IAP应用
                int returnCode = result.getReturnCode();
                LogUtil.iT(TAG, "returnCode:" + returnCode);
                if (returnCode == 0) {
                    huaWeiEnvReady();
                } else {
                    onHuaWeiPayFail(returnCode + "_支付失败" + result.getStatus());
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException iapApiException = (IapApiException) e;
                    Status status = iapApiException.getStatus();
                    LogUtil.iT(TAG, "status.getStatusCode():" + status.getStatusCode());
                    // 60050 with a resolution opens the resolution screen under NOT_LOGIN, and a
                    // failure to start it reports pay failure. 60054 reports pay failure. Other
                    // status codes, and exceptions other than IapApiException, are only logged.
                    if (status.getStatusCode() == 60050) {
                        //补缺提示框，引导下载。
                        if (status.hasResolution()) {
                            try {
                                status.startResolutionForResult(context, NOT_LOGIN);
                            } catch (IntentSender.SendIntentException exp) {
                                onHuaWeiPayFail(status.getStatusCode() + "_支付失败_" + exp);
                            }

                        }
                    } else if (status.getStatusCode() == 60054) {
                        //帐号不属于中国服务地区,不支持IAP
                        LogUtil.iT(TAG, "status:" + status);
                        onHuaWeiPayFail(status.getStatusCode() + "_支付失败_" + status);
                    }
                }
            }
        });
    }

    /**
     * With no SDK order id, the order is requested through the base adapter's getChannelPayInfo.
     * With an order id, the stored sdkParam JSON is parsed, its orderId is replaced by sdkOrderId,
     * and the result is passed to parseChannelPayInfo. For example, sdkOrderId "A1" with
     * extraParam payCode "p1" leads to payHuawei("p1", transparentParam, subscription).
     */
    private void huaWeiEnvReady() {
        LogUtil.iT(TAG, "huaWeiEnvReady sdkOrderId:" + payInfo.getSdkOrderId());
        if (TextUtils.isEmpty(payInfo.getSdkOrderId())) {
            getChannelPayInfo();
        } else {
            //已有订单号，直接拉起支付
            String sdkParam = payInfo.getSdkParam();
            Type type = new TypeToken<ThirdOrderResponseData>() {
            }.getType();

            ThirdOrderResponseData thirdInfo = GsonFactory.getSingletonGson().fromJson(sdkParam, type);
            thirdInfo.orderId = payInfo.getSdkOrderId();
            parseChannelPayInfo(thirdInfo);
        }
    }

    @Override
    protected void parseChannelPayInfo(ThirdOrderResponseData thirdOrderInfo) {
        Map<String, String> extraParam = thirdOrderInfo.extraParam;
        if (extraParam != null) {
            String productId = extraParam.get("payCode");
            String subscription = extraParam.get("subscription");
            String transparentParam = thirdOrderInfo.transparentParam;//透传内容
            String orderId = thirdOrderInfo.orderId;
            LogUtil.iT(TAG, "huaweiProductId:" + productId);
            LogUtil.iT(TAG, "orderId:" + orderId);
            LogUtil.iT(TAG, "subscription:" + subscription);

            payHuawei(productId, transparentParam, subscription);
        } else {
            LogUtil.iT(TAG, "payCode 为空，请检查");
        }
    }

    /**
     * 根据商品 ID 以及订单类型调起 IAP 提供的支付页面
     *
     * @param huaweiProductId  华为商品 ID
     * @param transparentParam 透传内容，作为 developerPayload
     * @param subscription     为 "true" 时按 KIND_SUBSCRIBE（自动续期订阅商品），否则按 KIND_CONSUME（消耗型商品）
     */
    private void payHuawei(String huaweiProductId, String transparentParam, String subscription) {
        // Only the exact string "true" selects the subscription price type 2. For example, "TRUE",
        // "false" or null all give 0.
        int priceType = (subscription != null && "true".equals(subscription)) ? KIND_SUBSCRIBE : KIND_CONSUME;
        PurchaseIntentReq request = new PurchaseIntentReq();
        request.setProductId(huaweiProductId);
        request.setPriceType(priceType);
        request.setDeveloperPayload(transparentParam);
        Task<PurchaseIntentResult> task = Iap.getIapClient(context).createPurchaseIntent(request);
        task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                // Obtain the payment result info.
                Status status = result.getStatus();
                LogUtil.iT(TAG, "status.hasResolution():" + status.hasResolution());
                // The resolution opens the IAP checkout, and its outcome returns to
                // onActivityResult under pay_ReCode. When there is no resolution, nothing further
                // happens.
                if (status.hasResolution()) {
                    try {
                        status.startResolutionForResult(context, pay_ReCode);
                    } catch (IntentSender.SendIntentException e) {
                        onHuaWeiPayFail(status + "_支付失败_" + e);
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                LogUtil.iT(TAG, "onFailure e:" + e);
                // The pay failure is reported only while a payInfo is set, and the exception is
                // logged in either case.
                if (payInfoNotNull()) {
                    onHuaWeiPayFail("查询未消耗失败_" + e);
                }

                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                    LogUtil.iT(TAG, "status:" + status + ",returnCode:" + returnCode);
                } else {
                    LogUtil.iT(TAG, "e:" + e);
                }
            }
        });
    }


    /**
     * Asks IAP only for owned consumables and sends the first one to the server. consumePurchase
     * calls this again after each successful consume, so leftover purchases are drained one per
     * round until the list comes back empty.
     */
    private void getPurchases() {
        LogUtil.iT(TAG, "查询未消耗getPurchases()");
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        // priceType: 0：消耗型商品 2：订阅型商品
        ownedPurchasesReq.setPriceType(KIND_CONSUME);
        Task<OwnedPurchasesResult> task = Iap.getIapClient(context).obtainOwnedPurchases(ownedPurchasesReq);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                LogUtil.iT(TAG, "result.getInAppPurchaseDataList().size():"
                        + (result != null && result.getInAppPurchaseDataList() != null ? result.getInAppPurchaseDataList().size() : 0));
                if (result != null && result.getInAppPurchaseDataList() != null && result.getInAppPurchaseDataList().size() > 0) {
                    String inAppPurchaseData = result.getInAppPurchaseDataList().get(0);
                    sendPurchaseDataToServer(inAppPurchaseData);
                } else {
                    //没有未消耗订单
                    LogUtil.iT(TAG, "没有未消耗订单");
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                LogUtil.iT(TAG, "addOnFailureListener onFailure" + e);
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                    LogUtil.iT(TAG, "status:" + status + ",returnCode:" + returnCode);
                } else {
                    LogUtil.iT(TAG, "e:" + e);
                }
            }
        });
    }

    /**
     * clickPay is the inverse of initSearch. A purchase found by the startup scan is sent with
     * false, and one following a user's pay() with true. Server success consumes the purchase, and
     * a failure reports pay failure only when a payInfo is set.
     */
    private void sendPurchaseDataToServer(final String inAppPurchaseData) {
        boolean clickPay = !initSearch;
        new CheckOrderTask(context, CALLBACK_URL, inAppPurchaseData, clickPay, new CheckOrderTask.CheckOrderCallback() {
            @Override
            public void onSuccess() {
                consumePurchase(inAppPurchaseData);
            }

            @Override
            public void onFail() {
                if (payInfoNotNull()) {
                    onHuaWeiPayFail("向发行公司服务器请求失败");
                }
                LogUtil.iT(TAG, "onFail 向发行公司服务器订单请求失败");
            }
        });
    }

    /**
     * True from initOther until pay() or the first successful consume clears it.
     */
    private boolean initSearch;
    /**
     * Set by the -1 and 60051 purchase results. The next successful consume with a payInfo set
     * reports onCompleteOrder and clears it.
     */
    private boolean ORDER_PRODUCT_OWNED = false;

    /**
     * Reads the purchase token from the purchase JSON and asks IAP to consume it. A null result on
     * success is ignored.
     */
    private void consumePurchase(String inAppPurchaseData) {
        String purchasesToken = "";
        try {
            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
            purchasesToken = inAppPurchaseDataBean.getPurchaseToken();
        } catch (JSONException e) {
        }
        ConsumeOwnedPurchaseReq consumeOwnedPurchaseReq = new ConsumeOwnedPurchaseReq();
        consumeOwnedPurchaseReq.setPurchaseToken(purchasesToken);
        Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(context).consumeOwnedPurchase(consumeOwnedPurchaseReq);
        task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {
                if (result != null) {
                    LogUtil.iT(TAG, "消耗成功 ORDER_PRODUCT_OWNED:" + ORDER_PRODUCT_OWNED + "; initSearch:" + initSearch);
                    // The first consume after the startup scan leaves completion to
                    // submitExtraData, so it is announced when the player enters the game.
                    if (initSearch) {
                        initSearch = false;
                        needCallbackComplete = true;
                    }

                    if (payInfoNotNull()) {
                        // For example, a checkout that returned 60051 sets the owned flag,
                        // getPurchases finds the item, the server accepts it, and this branch then
                        // completes the order instead of reporting a new pay success.
                        if (ORDER_PRODUCT_OWNED) {
                            AppPay.getInstance().onCompleteOrder();
                            ORDER_PRODUCT_OWNED = false;
                        } else {
                            onHuaWeiPaySuccess();
                        }
                    }
                    // Queries again so that any further unconsumed purchase is processed next.
                    getPurchases();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                LogUtil.iT(TAG, "消耗失败");
                // Unlike the server-check failure, a consume failure reports pay failure whether
                // or not a payInfo is set.
                onHuaWeiPayFail("消耗失败_" + e);
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                    LogUtil.iT(TAG, "status:" + status + ",returnCode:" + returnCode);
                } else {
                    LogUtil.iT(TAG, "e:" + e);
                }
            }
        });
    }

    private void onHuaWeiPayFail(String msg) {
        onChannelPayFail(msg);
    }

    private void onHuaWeiPaySuccess() {
        onChannelPaySuccess(payInfo);
    }

    /**
     * payInfo is cleared by login() and set by pay() through setPayInfo, so false means no user
     * purchase is in progress.
     */
    private boolean payInfoNotNull() {
        return payInfo != null;
    }

    //渠道论坛 ，总开关
    public int supportForum() {
        return TextUtils.isEmpty(mCommunityClientId) ? 0 : 1;
    }

    public void jumpToForum() {
        HuaWeiUtil.jumpToForum(context, mForumId);
    }

    @Override
    public void submitExtraData(int callType, UserRoleInfo roleInfo) {
        // 315：进入游戏
        if (callType == 315) {
            LogUtil.iT(TAG, "submitExtraData CallType.ENTER_GAME  needToast:" + needCallbackComplete);

            if (needCallbackComplete) {
                needCallbackComplete = false;
                AppPay.getInstance().onCompleteOrder();
            }

            PlayerRoleInfo gameRoleInfo = new PlayerRoleInfo();
            gameRoleInfo.setRoleId(roleInfo.getRoleId());
            gameRoleInfo.setRoleName(roleInfo.getRoleName());
            gameRoleInfo.setServerName(roleInfo.getServerName());
            gameRoleInfo.setServerId(String.valueOf(roleInfo.getServerId()));
            gameRoleInfo.setOpenId(mAccount);

            // 上报玩家角色信息
            Task<Void> task = Games.getPlayersClient(context).savePlayerRole(gameRoleInfo);
            task.addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    LogUtil.iT(TAG, "savePlayerRole succeeded.");
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    if (e instanceof ApiException) {
                        ApiException apiException = (ApiException) e;
                        LogUtil.iT(TAG, "savePlayerRole failed: " + apiException.getStatusCode());
                    }
                }
            });
        }
    }
}
