/*
 * Sends one request through CommonTask with Object as the data type, so the answer's data arrives
 * as whatever Gson builds for untyped JSON.
 */
package com.wf.sdk.base;

import android.content.Context;

import com.wf.sdk.base.interfaces.ITaskListener;
import com.wf.sdk.base.thread.task.CommonTask;

/**
 * Requests to the SDK server that name no data type of their own.
 */
public class NetApiClient {

    /**
     * Sends the order verification to url. Version 1 is the only version of this request.
     */
    public static void verifyOrderByVersion(Context context, int version, String url, Object request, boolean showLoading, ITaskListener<Object> listener) {
        // Object.class makes Gson read data as maps, lists, strings, doubles and booleans.
        CommonTask<Object> task = new CommonTask<Object>(context, listener, Object.class);
        task.setShowLoading(showLoading);
        task.execute(url, request);
    }
}
