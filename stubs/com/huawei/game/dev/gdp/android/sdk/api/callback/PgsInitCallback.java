// Stand-in for the Huawei game community SDK init callback; not the real SDK.
package com.huawei.game.dev.gdp.android.sdk.api.callback;

import com.huawei.game.dev.gdp.android.sdk.api.bean.Response;

public interface PgsInitCallback {
    void onSuccess(Response response);

    void onFailure(Response response);
}
