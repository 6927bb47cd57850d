// Stand-in for the Huawei game community SDK scene check callback; not the real SDK.
package com.huawei.game.dev.gdp.android.sdk.api.callback;

import com.huawei.game.dev.gdp.android.sdk.api.bean.Response;

public interface CheckSceneIdCallback {
    void onSuccess(String scene, int state);

    void onFailure(String scene, Response response);
}
