/*
 * Holds one static initApplication hook whose body is empty, so calling it does nothing.
 */
package com.wf.miitmdid.core.a;

import android.content.Context;

public class OaidUtil {
    public static void initApplication(Context context) {
    }
}
