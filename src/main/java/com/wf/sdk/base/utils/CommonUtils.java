/*
 * Reads the current configuration from the context's resources, so the answer follows a rotation
 * at the moment of the call.
 */
package com.wf.sdk.base.utils;

import android.content.Context;
import android.content.res.Configuration;

public class CommonUtils {

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
