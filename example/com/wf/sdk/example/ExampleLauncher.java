/*
 * Drives GameActivity end to end in one JUnit method: the server is started first, Robolectric
 * builds and sets up the activity, then each label in JOBS is clicked in order, with host run once
 * before the first click and after every click. host is the only place the main looper advances,
 * so anything the SDK posts to the main thread fires only there.
 */
package com.wf.sdk.example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.wf.sdk.server.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the SDK server replacement and the example game under Robolectric, and plays the host:
 * presses each button, runs the main looper and hands the results of the screens the game starts
 * back to it. Run with the README's start command; it is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleLauncher {

    /**
     * Button labels in press order; each must match a label given to GameActivity.addButton
     * exactly, or that press clicks nothing.
     */
    private static final String[] JOBS = {"Login", "Enter game", "Forum", "Load reward video", "Show reward video",
            "Pay", "Device info", "Logout", "Exit"};

    @Test
    public void run() throws Exception {
        SdkServer.start();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        host(game);
        for (String job : JOBS) {
            System.out.println("[host] press " + job);
            // The content view's first child is the LinearLayout that onCreate set; its children
            // are the answers TextView and then the buttons.
            ViewGroup buttons = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
            for (int i = 0; i < buttons.getChildCount(); i++) {
                View child = buttons.getChildAt(i);
                if (child instanceof Button && job.contentEquals(((Button) child).getText())) {
                    child.performClick();
                }
            }
            host(game);
        }
    }

    /**
     * Runs the main looper for two seconds and hands each started screen's result back to the game.
     */
    private void host(Activity game) throws Exception {
        // Sleeping between idles lets worker threads finish and post to the main looper; 100
        // rounds of 20 ms is where the two seconds come from.
        for (int i = 0; i < 100; i++) {
            shadowOf(getMainLooper()).idle();
            ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
            if (started != null) {
                System.out.println("[host] screen " + started.intent.getComponent().getShortClassName());
                // Screens started for a result are built by Robolectric from their own intent, and
                // their result is fed back, standing in for the system.
                Class<? extends Activity> screenClass = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity screen = Robolectric.buildActivity(screenClass, started.intent).setup().get();
                shadowOf(game).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            }
            Thread.sleep(20);
        }
    }
}
