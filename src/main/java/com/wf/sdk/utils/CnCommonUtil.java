/*
 * Process helper that ends the current process at once, without running Activity teardown.
 */
package com.wf.sdk.utils;

import android.os.Process;

public class CnCommonUtil {

    /**
     * Ends the game's process.
     */
    public static void killGame() {
        Process.killProcess(Process.myPid());
    }
}
