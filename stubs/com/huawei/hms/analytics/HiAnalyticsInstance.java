// Stand-in for an HMS Analytics instance: keeps its context, records nothing; not the real SDK.
package com.huawei.hms.analytics;

import android.content.Context;

public class HiAnalyticsInstance {
    private final Context context;

    HiAnalyticsInstance(Context context) {
        this.context = context;
    }
}
