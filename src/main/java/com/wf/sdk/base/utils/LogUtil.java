/*
 * Everything goes to the platform log at info level, with the tag unchanged.
 */
package com.wf.sdk.base.utils;

import android.util.Log;

/**
 * The SDK's log.
 */
public class LogUtil {

    public static void iT(String tag, String msg) {
        Log.i(tag, msg);
    }
}
