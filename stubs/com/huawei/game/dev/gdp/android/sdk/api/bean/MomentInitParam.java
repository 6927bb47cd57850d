// Stand-in for the Huawei game community SDK init parameters: plain holder; not the real SDK.
package com.huawei.game.dev.gdp.android.sdk.api.bean;

import android.app.Activity;

public class MomentInitParam {

    private final String accessToken;

    public MomentInitParam(Activity activity, String appId, String clientId, String other,
                           String accessToken, int orientation) {
        // Only the access token is kept; the activity, ids and orientation are dropped, while the
        // SDK's parameter object carries them to init.
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
