// Stand-in for the Huawei game community SDK class bc: plain, only keeps its context; not the real SDK.
package com.huawei.game.dev.gdp.android.sdk.obs;

import android.content.Context;

public class bc {

    private final Context context;

    public bc(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
