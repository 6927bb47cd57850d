/*
 * Drives the SDK the way a game would, one job per test: each test calls the sdk facade, lets the
 * test-controlled platform clients (AppUpdateClient, IapClient, AccountAuthManager and others)
 * answer, and checks the result texts in events or the text waitFor returns for a key. Tests that
 * open a platform screen answer it with answerScreen before waiting. Client state such as
 * IapClient.setPaid or AccountAuthManager.setSignedIn is set before the call that reads it, and
 * most tests log in first through login().
 */
package com.wf.sdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.huawei.appmarket.CommonDataProvider;
import com.huawei.game.dev.gdp.android.sdk.api.PgsMoment;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.wf.sdk.model.PayInfo;
import com.wf.sdk.model.UserRoleInfo;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * One test a job, through CnMixSdk as a game calls it.
 */
public class JobsTest extends SdkTestBase {

    @Test
    public void initReportsSuccessAndInitH5SdkShowsAnUpdate() throws Exception {
        // initH5Sdk must pass this very object on to be shown, as the assertEquals below checks.
        ApkUpgradeInfo update = new ApkUpgradeInfo("2.0");
        AppUpdateClient.setUpdate(update);
        sdk.initH5Sdk(activity, game);
        assertEquals("initSuccess", waitFor("init"));
        assertEquals(update, AppUpdateClient.getShownUpdate());
    }

    @Test
    public void loginVerifiesThePlayerWithTheServer() throws Exception {
        assertTrue(login().startsWith("loginSuccess:"));
        // The first recorded event must carry exactly the id getUserId reports, for example
        // loginSuccess followed by that id after the colon.
        assertEquals("loginSuccess:" + sdk.getUserId(), events.get(0));
        assertNotNull(sdk.getToken());
    }

    @Test
    public void signedOutLoginGoesThroughTheSignInScreen() throws Exception {
        // Forces the sign-in path, so login only completes once answerScreen answers the sign-in
        // screen.
        AccountAuthManager.setSignedIn(false);
        sdk.login(game);
        answerScreen();
        assertTrue(waitFor("login").startsWith("loginSuccess:"));
    }

    @Test
    public void logoutAndAntiAddictionExitClearTheUser() throws Exception {
        assertTrue(sdk.supportLogout());
        login();
        sdk.logout();
        assertEquals("logout", events.get(1));
        // logout clears the stored user id, not just the game's state.
        assertNull(sdk.getUserId());
        login();
        // The second onExit must add no event, so events stays at two entries with logout second,
        // and the token is cleared as well.
        JosAppsClient.getAntiAddictionCallback().onExit();
        JosAppsClient.getAntiAddictionCallback().onExit();
        assertEquals(2, events.size());
        assertEquals("logout", events.get(1));
        assertNull(sdk.getToken());
    }

    @Test
    public void unpaidPurchaseIsCancelled() throws Exception {
        login();
        sdk.pay(payInfo(), game);
        answerScreen();
        // IapClient was not set paid, so answering the purchase screen counts as a cancel; the
        // text joins the fail code and message with an underscore.
        assertEquals("payFail:60000_取消支付", waitFor("pay"));
    }

    @Test
    public void paidPurchaseIsVerifiedConsumedAndReported() throws Exception {
        login();
        // With the purchase marked paid the flow runs on to success, whose text ends with gem_60.
        IapClient.setPaid(true);
        sdk.pay(payInfo(), game);
        answerScreen();
        assertEquals("paySuccess:gem_60", waitFor("pay"));
    }

    @Test
    public void clientOrderPaysTheKnownOrder() throws Exception {
        login();
        IapClient.setPaid(true);
        PayInfo payInfo = payInfo();
        payInfo.setSdkOrderId("HW-unknown");
        // A ready-made order whose payCode and transparentParam match sdkOrderId, so
        // payClientOrder pays from these fields without creating an order.
        payInfo.setSdkParam("{\"extraParam\":{\"payCode\":\"gem_60\"},\"transparentParam\":\"HW-unknown\"}");
        sdk.payClientOrder(payInfo, game);
        answerScreen();
        assertEquals("paySuccess:gem_60", waitFor("pay"));
    }

    @Test
    public void leftoverPurchaseIsCompletedOnEnteringTheGame() throws Exception {
        login();
        IapClient.setPaid(true);
        sdk.setCompleteOrder(game);
        sdk.pay(payInfo(), game);
        // Sets up the purchase screen from the intent the SDK started but never answers it, so pay
        // gets no result.
        Robolectric.buildActivity(com.huawei.hms.iap.IapActivity.class, waitForScreen().intent).setup();
        // The game died before the purchase screen answered: the next start finds the purchase.
        login();
        sdk.init(activity, game);
        // About one second of looper idling, 100 rounds of 10 ms, after init: completion must not
        // happen yet, only after the enter event below.
        for (int i = 0; i < 100; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse(events.contains("completeOrder"));
        // The 315 enter event is what hands the leftover order to the completeOrder callback.
        sdk.setEvent(315, "enter", role());
        assertEquals("completeOrder", waitFor("complete"));
    }

    @Test
    public void roleReportSavesTheRole() throws Exception {
        login();
        sdk.setEvent(315, "enter", role());
        assertEquals("role1", PlayersClient.getLastRole().getRoleId());
        // serverId 7 comes back as the text 7, and the open id saved with the role starts with
        // hw_.
        assertEquals("7", PlayersClient.getLastRole().getServerId());
        assertTrue(PlayersClient.getLastRole().getOpenId().startsWith("hw_"));
    }

    @Test
    public void forumOpensAfterLogin() throws Exception {
        assertEquals(1, sdk.supportForum());
        login();
        // Calls junmpToForum again every round, up to 500 rounds of about 10 ms each (around 5
        // seconds), stopping as soon as PgsMoment reports moment.
        for (int i = 0; i < 500 && !"moment".equals(PgsMoment.getLastOpened()); i++) {
            shadowOf(getMainLooper()).idle();
            sdk.junmpToForum();
            Thread.sleep(10);
        }
        assertEquals("moment", PgsMoment.getLastOpened());
        // A named scene opens directly through HuaWeiUtil, without junmpToForum.
        HuaWeiUtil.openScene("scene_1");
        assertEquals("scene_1", PgsMoment.getLastOpened());
    }

    @Test
    public void rewardVideoLoadsAndPlaysThrough() throws Exception {
        sdk.setRewardVideoCallback(game);
        assertEquals(1, sdk.supportAd());
        // Load, show, reward and close all happen before showRewardVideo returns, so events is
        // complete right away and a shown video is no longer ready.
        sdk.loadRewardVideo();
        assertTrue(sdk.isRewardVideoReady());
        sdk.showRewardVideo("scene");
        assertEquals(Arrays.asList("adLoaded", "adShow", "adReward", "adClose"), events);
        assertFalse(sdk.isRewardVideoReady());
    }

    @Test
    public void deviceIdsAndTrackId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Plants a known ANDROID_ID, READ_PHONE_STATE permission and device id so each reader is
        // checked against an exact value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        shadowOf(app.getSystemService(android.telephony.TelephonyManager.class)).setDeviceId("860000000000001");
        shadowOf(getMainLooper()).idle();
        JSONObject info = sdk.deviceInfo(activity);
        assertEquals("a1b2", info.getString("androidId"));
        assertEquals("860000000000001", sdk.getImei(activity));
        // For the oaid only agreement is checked: deviceInfo and getOaid must return the same
        // value.
        assertEquals(sdk.getOaid(activity), info.getString("oaid"));
        // getString throws JSONException for a missing key, so this line fails unless both model
        // and osVersion are present.
        assertNotNull(info.getString("model") + info.getString("osVersion"));
        Robolectric.setupContentProvider(CommonDataProvider.class, "com.huawei.appmarket.commondata");
        String track = "{\"channel\":\"c1\",\"callback\":\"cb\",\"taskid\":\"t1\"}";
        CommonDataProvider.putTrackId(activity.getPackageName(), track);
        // The track id is looked up in the provider by package name; another package gets null.
        assertEquals(track, HuaWeiTrackUtils.getTrackId(activity, activity.getPackageName()));
        assertNull(HuaWeiTrackUtils.getTrackId(activity, "other.game"));
    }

    @Test
    public void lifecycleReachesTheFloatWindowUntilRelease() throws Exception {
        sdk.onResume();
        sdk.onPause();
        // A pause after a resume hides the float window and the next resume shows it again.
        assertFalse(BuoyClient.isFloatWindowShown());
        sdk.onResume();
        assertTrue(BuoyClient.isFloatWindowShown());
        Application app = RuntimeEnvironment.getApplication();
        sdk.onAppAttachBaseContext(app, app);
        sdk.onAppCreate(app);
        assertEquals(Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID), sdk.getAndroidId());
        sdk.release();
        sdk.onPause();
        // After release onPause no longer reaches the float window, so it stays shown.
        assertTrue(BuoyClient.isFloatWindowShown());
    }

    @Test
    public void exitLeavesTheDialogToTheGame() {
        sdk.exit(game);
        // With no channel exit dialog the game gets noExitDialog and must show its own.
        assertEquals(Arrays.asList("noExitDialog"), events);
    }

    @Test
    public void appChannelAndPayInfoComeFromTheSettings() throws Exception {
        assertEquals(1001, sdk.getSdkAppId());
        assertEquals(2001, sdk.getSubSdkAppId());
        assertEquals(8, sdk.getCurrChannel());
        assertFalse(sdk.isCpDebug());
        assertEquals("ISBN 000-0-0000-0000-0", sdk.getGameRegistrationInformation());
        JSONObject pay = new JSONObject(sdk.getPurchaseSdkInfo(activity));
        // The pay JSON has the same two keys PurchaseSdkParam writes, paySdkName and packageName.
        assertEquals("huawei", pay.getString("paySdkName"));
        assertEquals(activity.getPackageName(), pay.getString("packageName"));
    }

    @Test
    public void missingCapabilitiesSaySo() {
        assertFalse(sdk.supportAccountCenter());
        // Summing the four int flags checks that all of them are 0 in one assertion.
        assertEquals(0, sdk.supportBindPhone() + sdk.supportQq() + sdk.supportGameCenter() + sdk.supportShare());
        sdk.showAccountCenter(activity);
        // showAccountCenter takes no callback, so its refusal shows as a toast; the calls below
        // report through their callbacks instead.
        assertEquals("当前渠道不支持", ShadowToast.getTextOfLatestToast());
        sdk.setBindPhoneCallback(game);
        sdk.setGameCenterCallback(game);
        sdk.bindPhone(activity);
        sdk.jumpToGameCenter(activity);
        sdk.deliverySuccess(1);
        sdk.share(activity, new com.wf.sdk.model.ShareInfo(), game);
        // deliverySuccess also reports through the game center callback, which is why
        // gameCenterFail appears twice.
        assertEquals(Arrays.asList("bindPhoneFail:当前渠道不支持", "gameCenterFail:当前渠道不支持",
                "gameCenterFail:当前渠道不支持", "shareFail:当前渠道不支持"), events);
    }

    @Test
    public void webPagesOpenOverTheActivity() {
        sdk.showAgreement(activity, "u 1");
        // cpUserInfo is URL-encoded into the query, the space in u 1 becoming %20.
        assertEquals("http://localhost:18765/sdk/page/agreement?cpUserInfo=u%201", lastPage());
        sdk.openService("vip");
        assertEquals("http://localhost:18765/sdk/page/service?chatType=vip", lastPage());
        com.wf.sdk.model.WebActivitiesInfo info = new com.wf.sdk.model.WebActivitiesInfo();
        info.setUrl("http://localhost:18765/act");
        sdk.showWebActivities(activity, info);
        assertEquals("http://localhost:18765/act", lastPage());
        sdk.addUnreadCountChangelisteners(game, true);
        sdk.addUnreadCountChangelisteners(game, false);
        // Only the call with ifCallBackImmediately true reports a count, so exactly one unread:0
        // is expected.
        assertEquals(Arrays.asList("unread:0"), events);
    }

    @Test
    public void toolsSignDetectSaveAndForceUpdate() throws Exception {
        assertEquals(sdk.vmpSign("a=1"), sdk.vmpSign("a=1"));
        assertNotEquals(sdk.vmpSign("a=1"), sdk.vmpSign("a=2"));
        // 64 lowercase hex digits hold 256 bits; the two lines above require the same output for
        // the same input and different output for different input.
        assertTrue(sdk.vmpSign("a=1").matches("[0-9a-f]{64}"));
        sdk.startNetDetect(Arrays.asList(new URL("http://localhost:18765/sdk/x"), new URL("http://127.0.0.1:9/")), game);
        assertEquals("net:18765:200", waitFor("net:18765"));
        assertEquals("net:9:-1", waitFor("net:9"));
        File crash = new File(activity.getFilesDir(), "cp_crash_info.log");
        // Deleted first because cpSaveCrashInfo appends one JSON object per line, as the two lines
        // read back show.
        crash.delete();
        sdk.cpSaveCrashInfo(activity, new JSONObject("{\"e\":1}"));
        sdk.cpSaveCrashInfo(activity, new JSONObject("{\"e\":2}"));
        assertEquals(Arrays.asList("{\"e\":1}", "{\"e\":2}"), Files.readAllLines(crash.toPath()));
        assertFalse(sdk.forceUpdate());
        sdk.setForceUpdateCallback(game);
        // No forced update in this setup, and setting the callback afterwards does not fire it.
        assertFalse(events.contains("forceUpdate"));
    }

    private String lastPage() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The newest page is the last child added to the content view; its last loaded url is what
        // the SDK opened.
        WebView page = (WebView) content.getChildAt(content.getChildCount() - 1);
        return shadowOf(page).getLastLoadedUrl();
    }

    /**
     * Fixed role for the role-report and leftover-order tests; serverId 7 is what the saved role
     * shows as the text 7.
     */
    static UserRoleInfo role() {
        UserRoleInfo role = new UserRoleInfo();
        role.setRoleId("role1");
        role.setRoleName("Hero");
        role.setServerId(7);
        role.setServerName("S7");
        return role;
    }
}
