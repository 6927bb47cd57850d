// Stand-in for the Huawei ad engine entry: enableUserInfo does nothing; not the real SDK.
package com.huawei.openalliance.ad.inter;

import android.content.Context;

public class HiAd {
    public static HiAd getInstance(Context context) { return new HiAd(); }

    public void enableUserInfo(boolean enable) {
    }
}
