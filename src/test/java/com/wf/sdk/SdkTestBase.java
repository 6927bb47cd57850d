/*
 * Shared Robolectric setup and helpers for the SDK tests, built around one events list that every
 * Game callback appends to. waitFor and waitForScreen poll by idling the main looper and sleeping
 * real time, so work finishing on other threads is still seen. answerScreen plays the host: it
 * builds the screen the SDK started for a result and passes that screen's result back to
 * onActivityResult. A test relies on setup having seen initSuccess and cleared events, and must
 * take a started screen before answering it.
 */
package com.wf.sdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.huawei.hms.iap.IapClient;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.support.account.AccountAuthManager;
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
import com.wf.sdk.plug.AppShare;
import com.wf.sdk.server.SdkServer;

import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the SDK server replacement, puts the stand-ins back to their defaults and inits the SDK
 * on a new activity, as a game does. The game's callbacks write what they hear to events.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    /**
     * The one SDK object all tests drive; init runs on it again before every test.
     */
    protected final CnMixSdk sdk = CnMixSdk.getInstance();
    /**
     * Callbacks may append while waitFor iterates; the copy-on-write list iterates over a
     * snapshot, so this never throws ConcurrentModificationException.
     */
    protected final List<String> events = new CopyOnWriteArrayList<String>();
    /**
     * One object serves as every callback the SDK takes, so all results land in the same list.
     */
    protected final Game game = new Game();
    protected Activity activity;

    @Before
    public void initSdk() throws Exception {
        SdkServer.start();
        IapClient.setPaid(false);
        IapClient.setEnvReadyFailure(0);
        AccountAuthManager.setSignedIn(true);
        AppUpdateClient.setUpdate(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.init(activity, game);
        // Fails the test if initSuccess does not arrive, then clears events so each test sees only
        // its own.
        waitFor("initSuccess");
        events.clear();
    }

    /** Runs the main looper until an event starting with prefix arrives, and answers it. */
    protected String waitFor(String prefix) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(getMainLooper()).idle();
            for (String event : events) {
                if (event.startsWith(prefix)) {
                    return event;
                }
            }
            Thread.sleep(10);
        }
        // fail throws AssertionError, so the null return is never reached.
        fail("no " + prefix + " in " + events);
        return null;
    }

    /** Runs the main looper until the SDK started a screen for a result, and takes it. */
    protected ShadowActivity.IntentForResult waitForScreen() throws InterruptedException {
        // Peeking leaves the intent in place while polling, for at most 500 rounds of about 10 ms.
        for (int i = 0; i < 500 && shadowOf(activity).peekNextStartedActivityForResult() == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Removes the intent, so the next call sees the next screen. If none was started, this
        // returns null.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** The host's part: builds the screen the SDK started for a result and hands its result back. */
    protected void answerScreen() throws Exception {
        ShadowActivity.IntentForResult started = waitForScreen();
        // The started component's class must be on the test classpath and be an Activity, or
        // forName or asSubclass throws.
        Class<? extends Activity> screen = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs onCreate, where a screen such as IapActivity sets its result and finishes at
        // once.
        ShadowActivity shadow = shadowOf(Robolectric.buildActivity(screen, started.intent).setup().get());
        // Sends back the original request code, so the SDK routes the result to the flow that
        // started the screen.
        sdk.onActivityResult(started.requestCode, shadow.getResultCode(), shadow.getResultIntent());
    }

    /** Logs in afresh: events holds only what follows. */
    protected String login() throws InterruptedException {
        // Clearing first stops waitFor("login") from matching an earlier login event.
        events.clear();
        sdk.login(game);
        return waitFor("login");
    }

    protected PayInfo payInfo() {
        PayInfo payInfo = new PayInfo();
        // paySuccess events carry this id, so a successful purchase shows as "paySuccess:gem_60".
        payInfo.setCpProductId("gem_60");
        payInfo.setCpPrice("6.00");
        return payInfo;
    }

    /** A game: every callback of the SDK, each writing one event. */
    protected class Game implements ISdkBaseCallBack, ILoginCallBack, IPayCallBack, ICompleteOrderCallBack,
            IExitAppCallBack, IAdvertisementCallback, IBindPhoneCallBack, IGameCenterCallBack, AppShare.ShareCallback,
            ServiceUnreadCountChangeListener, NetDetectCallback, ForceUpdateCallback {
        public void onInitSuccess() { events.add("initSuccess"); }
        public void onInitFail(String msg) { events.add("initFail:" + msg); }
        /**
         * Only the user id is kept; the token is not recorded.
         */
        public void onLoginSuccess(String userId, String token) { events.add("loginSuccess:" + userId); }
        public void onLoginFail(String msg) { events.add("loginFail:" + msg); }
        public void onLogout() { events.add("logout"); }
        public void onPaySuccess(PayInfo payInfo) { events.add("paySuccess:" + payInfo.getCpProductId()); }
        public void onPayFail(String msg) { events.add("payFail:" + msg); }
        public void onCompleteOrder() { events.add("completeOrder"); }
        public void onNoExitDialog() { events.add("noExitDialog"); }
        public void onLoadSuccess() { events.add("adLoaded"); }
        public void onShow() { events.add("adShow"); }
        public void onReward() { events.add("adReward"); }
        public void onClose() { events.add("adClose"); }
        public void onBindPhoneFail(String msg) { events.add("bindPhoneFail:" + msg); }
        public void onGameCenterFail(String msg) { events.add("gameCenterFail:" + msg); }
        public void onShareFail(String msg) { events.add("shareFail:" + msg); }
        public void onUnreadCountChange(int count) { events.add("unread:" + count); }
        /**
         * Records the port and the code, so a result reads "net:18765:200" for a request to the
         * local server answered 200.
         */
        public void onResult(URL url, int code) { events.add("net:" + url.getPort() + ":" + code); }
        public void onForceUpdate() { events.add("forceUpdate"); }
    }
}
