// Stand-in for HMS Analytics: hands out an instance that does nothing; not the real SDK.
package com.huawei.hms.analytics;

import android.content.Context;

public class HiAnalytics {
    public static HiAnalyticsInstance getInstance(Context context) { return new HiAnalyticsInstance(context); }
}
