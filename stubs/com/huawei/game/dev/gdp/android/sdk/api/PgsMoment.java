// Stand-in for the Huawei game community SDK: plain, answers at once in process; not the real SDK.
package com.huawei.game.dev.gdp.android.sdk.api;

import android.text.TextUtils;

import com.huawei.game.dev.gdp.android.sdk.api.bean.MomentInitParam;
import com.huawei.game.dev.gdp.android.sdk.api.bean.Response;
import com.huawei.game.dev.gdp.android.sdk.api.callback.CheckSceneIdCallback;
import com.huawei.game.dev.gdp.android.sdk.api.callback.PgsInitCallback;
import com.huawei.game.dev.gdp.android.sdk.api.callback.PgsOpenCallback;

public class PgsMoment {

    private static final Response NOT_INITED = new Response(-1, "not initialised");
    private static volatile boolean inited;
    private static volatile String lastOpened;

    public static void init(MomentInitParam param, PgsInitCallback callback) {
        if (param != null && !TextUtils.isEmpty(param.getAccessToken())) {
            inited = true;
            callback.onSuccess(new Response(0, "success"));
        } else {
            callback.onFailure(new Response(-2, "empty access token"));
        }
    }

    public static void open(PgsOpenCallback callback) {
        openScene("moment", callback);
    }

    public static void checkScene(String sceneId, CheckSceneIdCallback callback) {
        if (inited) {
            callback.onSuccess(sceneId, 1);
        } else {
            callback.onFailure(sceneId, NOT_INITED);
        }
    }

    public static void openScene(String sceneId, PgsOpenCallback callback) {
        if (inited) {
            lastOpened = sceneId;
            callback.onSuccess(new Response(0, "success"));
        } else {
            callback.onFailure(NOT_INITED);
        }
    }

    public static String getLastOpened() {
        return lastOpened;
    }
}
