/*
 * Base that a channel subclasses to hear the game activity's lifecycle; CnSdkImpl holds at most
 * one, set through setActivityCallback, and forwards each call only while it is set. No method
 * returns a value, so a subclass cannot stop the activity's own handling.
 */
package com.wf.sdk.adapter;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * The game activity's lifecycle, handed on by CnSdkImpl. Each call does nothing unless overridden.
 */
public class ActivityCallbackAdapter {

    public void onCreate() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onResume() {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onDestroy() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onBackPressed() {
    }
}
