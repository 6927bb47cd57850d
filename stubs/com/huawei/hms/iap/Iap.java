// Stand-in for the HMS IAP entry point: hands out the stand-in IapClient; not the real SDK.
package com.huawei.hms.iap;

import android.content.Context;

public class Iap {
    public static IapClient getIapClient(Context context) { return new IapClient(context); }
}
