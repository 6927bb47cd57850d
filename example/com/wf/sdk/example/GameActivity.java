/*
 * Sample host for the SDK. onCreate builds a vertical layout with a text area on top and one
 * button per SDK call, then starts init, registers the completed-order and reward-video listeners
 * and hands on the create event. Every answer comes back through say, so it lands both on screen
 * and on standard output, which is what ExampleLauncher shows. The lifecycle overrides call super
 * first and then the matching CnMixSdk method, so the SDK sees each event after the platform has
 * handled it.
 */
package com.wf.sdk.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wf.sdk.CnMixSdk;
import com.wf.sdk.callback.IAdvertisementCallback;
import com.wf.sdk.callback.ICompleteOrderCallBack;
import com.wf.sdk.callback.IExitAppCallBack;
import com.wf.sdk.callback.ILoginCallBack;
import com.wf.sdk.callback.IPayCallBack;
import com.wf.sdk.callback.ISdkBaseCallBack;
import com.wf.sdk.model.PayInfo;
import com.wf.sdk.model.UserRoleInfo;

/**
 * A game's activity using the SDK: init in onCreate, every lifecycle call handed on, one button a job.
 */
public class GameActivity extends Activity {

    /**
     * Root of the content view; ExampleLauncher finds the buttons by walking its children.
     */
    private LinearLayout buttons;
    /**
     * First child of buttons, so it stays above every button; say appends to it.
     */
    private TextView answers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.VERTICAL);
        answers = new TextView(this);
        buttons.addView(answers);
        setContentView(buttons);

        final CnMixSdk sdk = CnMixSdk.getInstance();
        // Init is started before any other SDK call in this activity, including setCompleteOrder
        // and onCreate.
        sdk.init(this, new ISdkBaseCallBack() {
            @Override
            public void onInitSuccess() {
                say("init success");
            }

            @Override
            public void onInitFail(String msg) {
                say("init fail: " + msg);
            }
        });
        // Registered once here, apart from any single pay call, so an order finished earlier can
        // be reported at any time.
        sdk.setCompleteOrder(new ICompleteOrderCallBack() {
            @Override
            public void onCompleteOrder() {
                say("earlier order delivered");
            }
        });
        // One listener for the whole reward-video flow; the Load and Show buttons only start steps
        // and report load, show, reward and close through here.
        sdk.setRewardVideoCallback(new IAdvertisementCallback() {
            @Override
            public void onLoadSuccess() {
                say("reward video loaded");
            }

            @Override
            public void onShow() {
                say("reward video shown");
            }

            @Override
            public void onReward() {
                say("reward granted");
            }

            @Override
            public void onClose() {
                say("reward video closed");
            }
        });
        // onCreate has no separate override like the other lifecycle calls, so the create event is
        // handed on here, after the SDK has been set up.
        sdk.onCreate();

        addButton("Login", new Runnable() {
            @Override
            public void run() {
                // The same callback object also carries onLogout, so the answer to the Logout
                // button is printed from here.
                sdk.login(new ILoginCallBack() {
                    @Override
                    public void onLoginSuccess(String userId, String token) {
                        say("login success: userId " + userId);
                    }

                    @Override
                    public void onLoginFail(String msg) {
                        say("login fail: " + msg);
                    }

                    @Override
                    public void onLogout() {
                        say("logged out");
                    }
                });
            }
        });
        addButton("Enter game", new Runnable() {
            @Override
            public void run() {
                UserRoleInfo role = new UserRoleInfo();
                role.setRoleId("role1");
                role.setRoleName("Hero");
                role.setServerId(1);
                role.setServerName("S1");
                // The type 315 and the event name go to setEvent unchanged; the call returns
                // nothing, so the message below only means the call returned.
                sdk.setEvent(315, "enterGame", role);
                say("role reported");
            }
        });
        addButton("Pay", new Runnable() {
            @Override
            public void run() {
                // Only the product id and price are set; the success message echoes the PayInfo
                // handed back by the callback, not this local one.
                PayInfo payInfo = new PayInfo();
                payInfo.setCpProductId("gem_60");
                payInfo.setCpPrice("6.00");
                sdk.pay(payInfo, new IPayCallBack() {
                    @Override
                    public void onPaySuccess(PayInfo payInfo) {
                        say("pay success: " + payInfo.getCpProductId());
                    }

                    @Override
                    public void onPayFail(String msg) {
                        say("pay fail: " + msg);
                    }
                });
            }
        });
        addButton("Forum", new Runnable() {
            @Override
            public void run() {
                // supportForum returns an int, printed as is; junmpToForum is called whatever that
                // value is.
                say("forum supported: " + sdk.supportForum());
                sdk.junmpToForum();
            }
        });
        addButton("Load reward video", new Runnable() {
            @Override
            public void run() {
                sdk.loadRewardVideo();
            }
        });
        addButton("Show reward video", new Runnable() {
            @Override
            public void run() {
                // Readiness is printed first, and showRewardVideo is called even when it is false.
                say("reward video ready: " + sdk.isRewardVideoReady());
                sdk.showRewardVideo();
            }
        });
        addButton("Device info", new Runnable() {
            @Override
            public void run() {
                say("device: " + sdk.deviceInfo(GameActivity.this));
            }
        });
        addButton("Logout", new Runnable() {
            @Override
            public void run() {
                sdk.logout();
            }
        });
        addButton("Exit", new Runnable() {
            @Override
            public void run() {
                // The callback covers only the case where the game must show its own dialog; this
                // sample just prints that.
                sdk.exit(new IExitAppCallBack() {
                    @Override
                    public void onNoExitDialog() {
                        say("the game shows its own exit dialog");
                    }
                });
            }
        });
    }

    /**
     * Each button is added below everything added so far, so buttons appear in the order of these
     * calls, after the answers text.
     */
    private void addButton(String text, final Runnable job) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                job.run();
            }
        });
        buttons.addView(button);
    }

    /**
     * Shows what the SDK answered, and prints it.
     */
    private void say(String answer) {
        // A newline per answer keeps one answer per line in the text view.
        answers.append(answer + "\n");
        System.out.println("[game] " + answer);
    }

    @Override
    protected void onStart() {
        super.onStart();
        CnMixSdk.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        CnMixSdk.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CnMixSdk.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CnMixSdk.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        CnMixSdk.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CnMixSdk.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CnMixSdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        CnMixSdk.getInstance().onConfigurationChanged(newConfig);
    }

    /**
     * Results of screens started for a result reach the SDK only through this; ExampleLauncher
     * feeds them in through receiveResult.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CnMixSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CnMixSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed may finish the activity before the SDK hears of the press.
        super.onBackPressed();
        CnMixSdk.getInstance().onBackPressed();
    }
}
