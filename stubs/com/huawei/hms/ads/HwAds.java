// Stand-in for the HMS Ads setup calls: they do nothing; not the real SDK.
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {
    public static void init(Context context) {
    }

    public static void setAppInstalledNotify(boolean notify) {
    }
}
