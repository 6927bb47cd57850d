// Stand-in for the HMS JOS entry point: hands out the stand-in clients; not the real SDK.
package com.huawei.hms.jos;

import android.app.Activity;

public class JosApps {
    public static JosAppsClient getJosAppsClient(Activity activity) { return new JosAppsClient(); }
    public static AppUpdateClient getAppUpdateClient(Activity activity) { return new AppUpdateClient(); }
}
