/*
 * Public entry point for the game: most instance methods log and then forward to implInstance, an
 * ICnSdk dynamic proxy whose calls pass through SdkProxy's handler before reaching the CnSdkImpl
 * singleton. getInstance builds the facade and the proxy together on its first call, and
 * implInstance is static, so forwarding works only after that call. getPurchaseSdkInfo and
 * isCpDebug skip the proxy. Some names differ across the boundary: init calls prepareInit, pay
 * calls purchase and payClientOrder calls purchaseClientOrder.
 */
package com.wf.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.wf.sdk.base.interfaces.ForceUpdateCallback;
import com.wf.sdk.base.utils.LogUtil;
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
import com.wf.sdk.internal.CnSdkImpl;
import com.wf.sdk.itfaces.ICnSdk;
import com.wf.sdk.model.PayInfo;
import com.wf.sdk.model.ShareInfo;
import com.wf.sdk.model.UserRoleInfo;
import com.wf.sdk.model.WebActivitiesInfo;
import com.wf.sdk.plug.AppPay;
import com.wf.sdk.plug.AppShare;
import com.wf.sdk.proxy.SdkProxy;

import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.List;

import org.json.JSONObject;

/**
 * @说明
 * 融合sdk入口类 从这里发起所有调用
 * 	所有的sdk功能都对外提供接口，不对sdk做任何具体的实现
 * 	CnSdkImpl.class类封装所有的实现细节，调用经由SdkProxy动态代理转发
 */
public class CnMixSdk {
	private static String TAG = CnMixSdk.class.getSimpleName();
	
	/**
	 * Set by the first getInstance call and never reset; implInstance is created in the same
	 * branch, so a non-null facade comes with a built proxy.
	 */
	private static CnMixSdk mixSDK;
	/**
	 * Typed as the interface, so every call here is dispatched through SdkProxy rather than
	 * straight to CnSdkImpl.
	 */
	private static ICnSdk implInstance;

	public static CnMixSdk getInstance() {
		// Only the first call builds anything; every later call returns the same facade and leaves
		// the proxy as it is.
		if (mixSDK == null) {
			mixSDK = new CnMixSdk();
			CnSdkImpl instance = CnSdkImpl.getInstance();
			SdkProxy proxy = new SdkProxy(instance);
			// getInterfaces lists only the interfaces CnSdkImpl's own class declares, not those of
			// its superclasses; the cast to ICnSdk succeeds only if ICnSdk is among them,
			// otherwise it throws ClassCastException.
			implInstance = (ICnSdk) Proxy.newProxyInstance(instance.getClass()
					.getClassLoader(), instance.getClass().getInterfaces(),
					proxy);
		}
		return mixSDK;
	}


	public void init(Activity activity, ISdkBaseCallBack listener ) {
		LogUtil.iT(TAG, "init activity:"+activity+",listener:"+listener);
		// The facade's init maps to prepareInit on the implementation.
		implInstance.prepareInit(activity, listener);
	}

	public void logout() {
		LogUtil.iT(TAG, "logout:");
		implInstance.logout();
	}

	public void login(ILoginCallBack loginCallBack) {
		LogUtil.iT(TAG, "login loginCallBack:"+loginCallBack);
		implInstance.login(loginCallBack);
	}

	public void pay(PayInfo purchaseInfo, IPayCallBack payCallBack) {
		LogUtil.iT(TAG, "pay purchaseInfo:"+purchaseInfo+",payCallBack:"+payCallBack);
		// pay maps to purchase on the implementation.
		implInstance.purchase(purchaseInfo,payCallBack);
	}

	public void payClientOrder(PayInfo purchaseInfo, IPayCallBack payCallBack){
		LogUtil.iT(TAG,"payClientOrder  purchaseInfo:"+purchaseInfo+",payCallBack:"+payCallBack);
		// Same path as pay, but routed to purchaseClientOrder.
		implInstance.purchaseClientOrder(purchaseInfo,payCallBack);
	}

	public void showAgreement( Activity activity, String cpUserInfo) {
		// Forwards without logging, unlike most methods here.
		implInstance.showAgreement( activity, cpUserInfo);
	}

	public void exit(IExitAppCallBack listener) {
		LogUtil.iT(TAG, "exit listener:"+listener);
		implInstance.exit(listener);
	}

	public void release() {
		LogUtil.iT(TAG, "release:");
		implInstance.release();
	}

	public void onCreate() {
		implInstance.onCreate();
	}

	public void onPause() {
		LogUtil.iT(TAG, "onPause:");
		implInstance.onPause();
	}

	public void onStop() {
		LogUtil.iT(TAG, "onStop:");
		implInstance.onStop();
	}

	public void onResume() {
		LogUtil.iT(TAG, "onResume:");
		implInstance.onResume();
	}

	public void onStart() {
		LogUtil.iT(TAG, "onStart:");
		implInstance.onStart();
	}

	public void onRestart() {
		LogUtil.iT(TAG, "onRestart:");
		implInstance.onRestart();
	}

	public void onDestroy() {
		LogUtil.iT(TAG, "onDestroy:");
		implInstance.onDestroy();
	}

	public void onConfigurationChanged( Configuration newConfig) {
		LogUtil.iT(TAG, "onConfigurationChanged newConfig:"+newConfig);
		implInstance.onConfigurationChanged(newConfig);
	}

	public void onNewIntent( Intent intent) {
		LogUtil.iT(TAG, "onNewIntent intent:"+intent);
		implInstance.onNewIntent(intent);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.iT(TAG, "onActivityResult requestCode:"+requestCode+",resultCode:"+resultCode+",data:"+data);
		implInstance.onActivityResult(requestCode, resultCode, data);
	}

	public void onRequestPermissionsResult(int requestCode,  String[] permissions,  int[] grantResults) {
		// The arrays are concatenated directly, so the log shows array identity strings, not the
		// permissions or results themselves.
		LogUtil.iT(TAG, "onRequestPermissionsResult requestCode:"+requestCode+",permissions："+permissions+",grantResults:"+grantResults);
		implInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	public void onBackPressed() {
		LogUtil.iT(TAG, "onBackPressed:");
		implInstance.onBackPressed();
	}

	public int getSdkAppId() {
		// getSdkAppId is called twice, once for the log and once for the return value, so the
		// proxy handler sees two calls; getSubSdkAppId and getCurrChannel below do the same.
		LogUtil.iT(TAG, "getSDKAppID:"+implInstance.getSdkAppId());
		return implInstance.getSdkAppId();
	}

	public int getSubSdkAppId() {
		LogUtil.iT(TAG, "getSubSDKAppId:"+implInstance.getSubSdkAppId());
		return implInstance.getSubSdkAppId();
	}

	public int getCurrChannel() {
		LogUtil.iT(TAG, "getCurrChannel:"+implInstance.getCurrChannel());
		return implInstance.getCurrChannel();
	}

	public void showAccountCenter(Activity activity) {
		LogUtil.iT(TAG, "showAccountCenter:"+activity);
		// The activity only appears in the log; the implementation's showAccountCenter takes no
		// arguments.
		implInstance.showAccountCenter();
	}

	public void share(
			Activity context,
			ShareInfo params,
			AppShare.ShareCallback shareCallback) {
		LogUtil.iT(TAG, "share context:"+context+",params:"+params+",shareCallback:"+shareCallback);
		implInstance.share(context, params, shareCallback);
	}

	public void showWebActivities( Activity context, WebActivitiesInfo webParms) {
		LogUtil.iT(TAG, "showWebActivities");
		implInstance.showWebActivities(context,  webParms);
	}

	/**
	 * 提交游戏角色信息
	 */
	public void setEvent(int type, String event, UserRoleInfo extra) {
		LogUtil.iT(TAG, "submitEvent event: type = " + type+",extra:"+extra);
		// The event string is forwarded but left out of the log message.
		implInstance.setEvent(type,event,extra);
	}

	public void loadRewardVideo() {
		LogUtil.iT(TAG, "loadRewardVideo ");
		implInstance.loadRewardVideo();
	}

	public void showRewardVideo() {
		LogUtil.iT(TAG, "showRewardVideo  ");
		implInstance.showRewardVideo();
	}

	public  void showRewardVideo(String scene) {
		LogUtil.iT(TAG, "showRewardVideo  ");
		// Logs the same text as the no-argument overload; the scene value is not logged.
		implInstance.showRewardVideo(scene);
	}

	public boolean isRewardVideoReady() {
		LogUtil.iT(TAG, "isRewardVideoReady");
		return implInstance.isRewardVideoReady();
	}

	/**
	 * 请求广告视频回调
	 */
	public void setRewardVideoCallback( IAdvertisementCallback listener) {
		LogUtil.iT(TAG, "setRewardVideoCallback  ");
		 implInstance.setRewardVideoCallback(listener);
	}

	/**
	 * 获取Android ID
	 * @return Android ID
	 */
	public String getAndroidId() {
		return implInstance.getAndroidId();
	}

	/**
	 * 获取手机的IMEI信息
	 * @param context 上下文
	 * @return IMEI
	 */
	public String getImei(Context context) {
		return implInstance.getImei(context);
	}

	/**
	 * 获取oaid
	 */
	public String getOaid(Context context){
		return implInstance.getOaid(context);
	}

	public boolean supportLogout() {
		return implInstance.supportLogout();
	}

	public boolean supportAccountCenter() {
		return implInstance.supportAccountCenter();
	}

	public int supportForum() {
		return implInstance.supportForum();
	}

	public void junmpToForum() {
		implInstance.junmpToForum();
	}
	/**
	 * 当前渠道是否支持绑定手机号
	 */
	public int supportBindPhone(){
		return implInstance.supportBindPhone();
	}
	/**
	 * 设置绑定手机号回调
	 */
	public void setBindPhoneCallback(IBindPhoneCallBack callBack) {
		implInstance.setBindPhoneCallback(callBack);
	}
	/**
	 *  绑定手机号
	 */
	public void bindPhone(Activity activity) {
		implInstance.bindPhone(activity);
	}

	public void showWebView(Activity activity, String url) {
		implInstance.showWebView(activity, url );
	}

	/**
	 * 当前渠道是否包含广告
	 */
	public int supportAd() {
		return implInstance.supportAd();
	}

	/**
	 * 当前渠道是否支持qq
	 */
	public int supportQq() {
		return implInstance.supportQq();
	}
	/**
	 * 当前渠道是否支持游戏中心
	 */
	public int supportGameCenter() {
		return implInstance.supportGameCenter();
	}
	/**
	 * 跳转游戏中心
	 * @param context 上下文
	 */
	public void jumpToGameCenter(Activity context) {
		implInstance.jumpToGameCenter(context);
	}
	/**
	 * 游戏中心发货成功通知
	 */
	public void deliverySuccess(int id) {
		implInstance.deliverySuccess(id);
	}
	/**
	 * 游戏中心回调
	 * @param callBack 回调
	 */
	public void setGameCenterCallback(IGameCenterCallBack callBack) {
		implInstance.setGameCenterCallback(callBack);
	}

	/**
	 * @param callBack  补单回调
	 */
	public void setCompleteOrder(ICompleteOrderCallBack callBack) {
		implInstance.setCompleteOrder(callBack);
	}

	/**
	 * Application attachBaseContext时调用
	 */
	public void onAppAttachBaseContext(Application application, Context appContext) {
		// Forwarded through the proxy like the rest, so getInstance must have run first, even this
		// early in the Application's life.
		implInstance.onAppAttachBaseContext(application, appContext);
	}

	/**
	 * Application onCreate时调用
	 */
	public void onAppCreate(Application application) {
		implInstance.onAppCreate(application);
	}

	public void onAppConfigurationChanged( Application application,  Configuration newConfig) {
		implInstance.onAppConfigurationChanged(application, newConfig);
	}

	/**
	 * 当前渠道是否支持分享
	 */
	public int supportShare() {
		return implInstance.supportShare();
	}

	/**
	 * 初始化H5 sdk
	 */
	public void initH5Sdk(Activity activity,ISdkBaseCallBack listerner) {
		implInstance.initH5Sdk(activity,listerner);
	}

	/** 安全请求 vmp sign **/
	public String vmpSign(String context) {
		return implInstance.vmpSign(context);
	}

	/**
	 * 获取支付接口能力值
	 * @param context 上下文
	 * @return 支付sdk信息
	 * @see com.wf.sdk.model.PurchaseSdkParam
	 */
	public String getPurchaseSdkInfo(Context context) {
		// Goes straight to the AppPay singleton, so SdkProxy never sees this call.
		return AppPay.getInstance().getPurchaseSdkInfo(context);
	}


	/**
	 * 是否为cp调试模式
	 */
	public boolean isCpDebug(){
		// Reads the CnSdkImpl singleton directly rather than through implInstance, so this call
		// also bypasses SdkProxy.
		return CnSdkImpl.getInstance().isCpDebug();
	}

	/**
	 * 启动在线客服
	 */
	public void openService(String chatType) {
		// Forwards the chat type unchanged; openServiceWithUrl below is the variant that takes an
		// explicit URL and activity.
		implInstance.openService(chatType);
	}

	/**
	 * 启动在线客服
	 */
	public void openServiceWithUrl(Activity context,String chatUrl) {
		implInstance.openServiceWithUrl(context,chatUrl);
	}

	/**
	 * 添加客服未读消息的监听器
	 */
	public void addUnreadCountChangelisteners( ServiceUnreadCountChangeListener listener,  boolean ifCallBackImmediately) {
		// The flag is passed through as given; what it changes is decided by the implementation.
		implInstance.addUnreadCountChangelisteners(listener,ifCallBackImmediately);
	}
	/**
	 * 获取渠道用户id
	 */
	public String getUserId() {
		return implInstance.getUserId();
	}

	/**
	 * 获取渠道用户token
	 */
	public String getToken() {
		return implInstance.getToken();
	}

	/**
	 * 获取设备信息
	 */
	public JSONObject deviceInfo(Context context){
		return implInstance.deviceInfo(context);
	}

	/**
	 * 网络检测
	 */
	public void startNetDetect(List<URL> urlList, NetDetectCallback callback){
		implInstance.startNetDetect(urlList,callback);
	}

	public void cpSaveCrashInfo(Context context,JSONObject data){
		LogUtil.iT(TAG, "cpSaveCrashInfo:"+data);
		// The crash data is logged in full before it is forwarded.
		implInstance.cpSaveCrashInfo(context,data);
	}

	public String getGameRegistrationInformation(){
		return implInstance.getGameRegistrationInformation();
	}

	public boolean forceUpdate() {
		return implInstance.forceUpdate();
	}

	public void setForceUpdateCallback(ForceUpdateCallback callback) {
		 implInstance.setForceUpdateCallback(callback);
	}
}
