/*
 * Robolectric tests that push CnMixSdk into its failure and edge branches. Each test first sets
 * static switches on the HMS and MSA classes, then calls the SDK as a game would, then compares
 * the strings that the Game callbacks append to events. Every test starts from SdkTestBase's
 * setup, so the SDK is already inited and events is empty. Tests clear events between steps
 * because waitFor returns the earliest matching event. Purchase steps take the started screen with
 * waitForScreen or answerScreen before calling onActivityResult; sign-in results use request code
 * 4001 and purchase results use 4002.
 */
package com.wf.sdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.os.SystemClock;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.huawei.hms.iap.IapActivity;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.support.account.AccountAuthManager;
import com.wf.miitmdid.core.a.MiitHelper;
import com.wf.sdk.ad.callback.UniversalAdCallback;
import com.wf.sdk.base.init.model.AdData;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;

/**
 * The rules, branches and error paths the jobs rest on.
 */
public class RulesTest extends SdkTestBase {

    /**
     * Base of the two URLs given to CheckOrderTask: the huawei callback path is expected to verify
     * and /sdk/none is expected to fail.
     */
    private static final String HOST = "http://localhost:18765";

    /**
     * Three init failure codes, three paths: 1234 reports initFail with a message, 907135003 still
     * reports success, and 7401 kills the process.
     */
    @Test
    public void initFailureCodes() throws Exception {
        JosAppsClient.setInitFailure(1234);
        sdk.init(activity, game);
        assertEquals("initFail:初始化失败，请检查网络或重启游戏", waitFor("init"));
        events.clear();
        JosAppsClient.setInitFailure(907135003);
        sdk.init(activity, game);
        // Compared with no waitFor, so the success must already be in events when init returns,
        // without the looper having run.
        assertEquals(Arrays.asList("initSuccess"), events);
        JosAppsClient.setInitFailure(7401);
        // Clears kills recorded earlier, so wasKilled reflects only this init.
        ShadowProcess.clearKilledProcesses();
        sdk.init(activity, game);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /**
     * login(game) hands the SDK the callback and its own answer never reaches events. The four
     * results then fail in turn: no intent, status 2002, no result extra, and status 0 with no
     * signed-in account. Events keep call order.
     */
    @Test
    public void signInResultFailures() throws Exception {
        sdk.login(game);
        sdk.onActivityResult(4001, 0, null);
        sdk.onActivityResult(4001, 0, new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", "{\"status\":{\"statusCode\":2002}}"));
        sdk.onActivityResult(4001, 0, new Intent());
        // Makes the status-0 result get past the status check and fail when the player info is
        // read.
        AccountAuthManager.setSignedIn(false);
        sdk.onActivityResult(4001, 0, new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", "{\"status\":{\"statusCode\":0}}"));
        assertEquals(Arrays.asList("loginFail:登录失败:signIn intent is null", "loginFail:Sign in failed: 2002",
                "loginFail:Failed to convert json from signInResult.", "loginFail:_玩家信息获取失败_"), events);
    }

    @Test
    public void payResultBranches() throws Exception {
        login();
        sdk.pay(payInfo(), game);
        // Takes the purchase screen this pay started, so the next pay's screen is not mistaken for
        // this one.
        waitForScreen();
        sdk.onActivityResult(4002, 0, null);
        assertEquals("payFail:取消支付_onActivityResult data is null", waitFor("pay"));
        events.clear();
        sdk.pay(payInfo(), game);
        waitForScreen();
        // The failure text is built as returnCode, then "_支付失败_", then errMsg, giving
        // "60020_支付失败_busy".
        sdk.onActivityResult(4002, -1, new Intent().putExtra("returnCode", 60020).putExtra("errMsg", "busy"));
        assertEquals("payFail:60020_支付失败_busy", waitFor("pay"));
        events.clear();
        // Only consumables go to the server: another kind is paid at once.
        sdk.pay(payInfo(), game);
        waitForScreen();
        sdk.onActivityResult(4002, -1, new Intent().putExtra("returnCode", 0)
                .putExtra("inAppPurchaseData", "{\"kind\":2,\"purchaseToken\":\"t\"}"));
        assertEquals(Arrays.asList("paySuccess:gem_60"), events);
    }

    @Test
    public void alreadyOwnedProductIsCompletedNotPaidAgain() throws Exception {
        login();
        // With paid set, IapActivity builds a purchase and adds it to IapClient.OWNED;
        // setCompleteOrder registers the callback that the owned branch reports to.
        IapClient.setPaid(true);
        sdk.setCompleteOrder(game);
        sdk.pay(payInfo(), game);
        // Running the started screen records the purchase as owned, but its result is dropped.
        // Instead the test sends returnCode 60051, which the SDK answers by completing the order.
        Robolectric.buildActivity(IapActivity.class, waitForScreen().intent).setup();
        sdk.onActivityResult(4002, -1, new Intent().putExtra("returnCode", 60051));
        assertEquals("completeOrder", waitFor("complete"));
        // No "pay" substring at all: neither paySuccess nor payFail was reported.
        assertFalse(events.toString().contains("pay"));
    }

    @Test
    public void envNotReadyBranches() throws Exception {
        login();
        IapClient.setEnvReadyFailure(60054);
        sdk.pay(payInfo(), game);
        // Only the prefix is checked, since the message part after the code comes from the
        // failure.
        assertTrue(waitFor("pay").startsWith("payFail:60054_支付失败_"));
        events.clear();
        // 60050: the resolution screen answers with NOT_LOGIN and the payment starts again.
        IapClient.setEnvReadyFailure(60050);
        sdk.pay(payInfo(), game);
        answerScreen();
        // The second screen is the purchase screen of the restarted payment. IapClient.paid is
        // false from setup, so IapActivity returns 60000, which the SDK reports as a cancel.
        answerScreen();
        assertEquals("payFail:60000_取消支付", waitFor("pay"));
    }

    @Test
    public void checkOrderConsumesKnownCodesAndGivesUpAfterFourRequests() throws Exception {
        // Constructing the task is enough to send the request; no start call follows.
        new CheckOrderTask(activity, HOST + "/sdk/business/callback/1001/huawei",
                "{\"developerPayload\":\"none\",\"productId\":\"p\"}", false, checkOrder("verified"));
        // Waits for the first result before the clock is read, so the 9000 ms check times only the
        // failing task.
        waitFor("verified:onSuccess");
        long start = SystemClock.uptimeMillis();
        new CheckOrderTask(activity, HOST + "/sdk/none", "{}", false, checkOrder("bad"));
        // Each round sleeps 10 ms of real time and advances the looper clock by 100 ms. That
        // allows up to 100 s of looper time for the retries.
        for (int i = 0; i < 1000 && !events.contains("bad:onFail"); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(Arrays.asList("verified:onSuccess", "bad:onFail"), events);
        // uptimeMillis is the looper clock moved by idleFor, so the retry delays before giving up
        // must add up to at least 9 s.
        assertTrue(SystemClock.uptimeMillis() - start >= 9000);
    }

    @Test
    public void miitHelperReportsOneResultPerCall() throws Exception {
        MiitHelper helper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
            public void onIdsAvalid(String oaid) { events.add(oaid); }
            public void onIdsFail() { events.add("fail"); }
        });
        helper.getDeviceIds(activity);
        // Five seconds lets the answer posted by MdidSdkHelper arrive. The direct OnSupport(false,
        // null) after it is a second answer, which must add nothing.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        helper.OnSupport(false, null);
        assertEquals(1, events.size());
        // InitSdk still returns its default code but never calls back, so after 5 s the helper
        // reports OAID_TIME_OUT.
        MdidSdkHelper.setCallsBack(false);
        helper.getDeviceIds(activity);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        MdidSdkHelper.setCallsBack(true);
        // Code 0 makes InitSdk post nothing, and the helper reports OAID_NONSUPPORT before
        // getDeviceIds returns. The code is then set back to the default so later calls answer
        // again.
        MdidSdkHelper.setReturnCode(0);
        helper.getDeviceIds(activity);
        MdidSdkHelper.setReturnCode(1008614);
        // events[0] is the OAID from the first call, events[1] the timeout and events[2] the
        // nonsupport.
        assertEquals(Arrays.asList(MiitHelper.OAID_TIME_OUT, MiitHelper.OAID_NONSUPPORT), events.subList(1, 3));
    }

    @Test
    public void rewardAdRetriesOnceAfterTheFirstFailure() {
        AdData data = new AdData();
        // An empty placement id makes every RewardAd load fail.
        data.param = Collections.singletonMap("rewardedVideoPlaceId1", "");
        HuaWeiRewardVideoAd ad = new HuaWeiRewardVideoAd(activity, data, (UniversalAdCallback) null);
        ad.initAd();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        ad.loadAd();
        // After the failure exactly one retry is queued, 60000 ms ahead of the current looper
        // time.
        assertEquals(SystemClock.uptimeMillis() + 60000, shadowOf(getMainLooper()).getNextScheduledTaskTime().toMillis());
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertTrue(shadowOf(getMainLooper()).isIdle());
        // Once the retry has run and failed, nothing is queued: a looper with no pending task
        // reports Duration.ZERO.
        assertEquals(Duration.ZERO, shadowOf(getMainLooper()).getNextScheduledTaskTime());
    }

    /**
     * Prefixes each result with name, so the two tasks' outcomes can be told apart in one events
     * list.
     */
    private CheckOrderTask.CheckOrderCallback checkOrder(final String name) {
        return new CheckOrderTask.CheckOrderCallback() {
            public void onSuccess() { events.add(name + ":onSuccess"); }
            public void onFail() { events.add(name + ":onFail"); }
        };
    }
}
