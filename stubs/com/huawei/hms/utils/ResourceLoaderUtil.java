// Stand-in for the HMS resource loader: only keeps the context; not the real SDK.
package com.huawei.hms.utils;

import android.content.Context;

public class ResourceLoaderUtil {
    private static Context mContext;

    public static void setmContext(Context context) { mContext = context; }
    public static Context getmContext() { return mContext; }
}
