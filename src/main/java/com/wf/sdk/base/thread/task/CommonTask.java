/*
 * execute shows an optional loading dialog, starts a new thread that runs post, and then posts
 * back to the main looper, where the dialog is dismissed and one listener method runs. Any
 * exception from post, a non-200 status included, reaches onFailed. A 200 answer reaches onSuccess
 * even when its code is not the success code, so callers check ResponseResult.success.
 */
package com.wf.sdk.base.thread.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wf.sdk.base.interfaces.ITaskListener;
import com.wf.sdk.base.model.ResponseResult;
import com.wf.sdk.base.utils.LogUtil;
import com.wf.sdk.base.utils.gson.GsonFactory;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One request to the SDK server: the request as JSON by HTTP POST, off the main thread, and the
 * answer as a ResponseResult whose data is of dataClass, handed to the listener on the main thread.
 */
public class CommonTask<T> {

    private static final String TAG = CommonTask.class.getSimpleName();
    private static final int TIME_OUT = 10000;

    private final Context context;
    private final ITaskListener<T> listener;
    private final Class<T> dataClass;
    /**
     * Bound to the main looper whatever thread creates the task, so listener methods always run on
     * the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Defaults to true, so a task shows a dialog unless setShowLoading(false) is called before
     * execute.
     */
    private boolean showLoading = true;

    public CommonTask(Context context, ITaskListener<T> listener, Class<T> dataClass) {
        this.context = context;
        this.listener = listener;
        this.dataClass = dataClass;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public void execute(final String url, final Object request) {
        LogUtil.iT(TAG, "execute url:" + url);
        // The dialog is created on the calling thread, so with showLoading on, execute must be
        // called on the main thread with a context that can show dialogs, such as an Activity.
        final ProgressDialog loading = showLoading ? ProgressDialog.show(context, null, "加载中...") : null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResponseResult<T> result = null;
                Throwable error = null;
                try {
                    result = post(url, request);
                } catch (Exception e) {
                    error = e;
                }
                // Copied into finals so the posted Runnable can read them; result is always null
                // when error is set.
                final ResponseResult<T> finalResult = result;
                final Throwable finalError = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loading != null) {
                            loading.dismiss();
                        }
                        if (finalError != null) {
                            LogUtil.iT(TAG, "request failed:" + url + " " + finalError);
                            listener.onFailed(finalError);
                        } else {
                            // Gson returns null for an empty body, so onSuccess can receive null.
                            listener.onSuccess(finalResult);
                        }
                    }
                });
            }
        }).start();
    }

    private ResponseResult<T> post(String url, Object request) throws IOException {
        Gson gson = GsonFactory.getSingletonGson();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIME_OUT);
            connection.setReadTimeout(TIME_OUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                // Sent as UTF-8 JSON; a null request is sent as the text null.
                out.write(gson.toJson(request).getBytes(StandardCharsets.UTF_8));
            }
            // Anything but 200, even another 2xx such as 201, becomes an IOException and so an
            // onFailed call.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                // getParameterized builds ResponseResult<dataClass>, so data is built as dataClass
                // instead of a generic map.
                return gson.fromJson(in, TypeToken.getParameterized(ResponseResult.class, dataClass).getType());
            }
        } finally {
            // disconnect runs on every path, exceptions included.
            connection.disconnect();
        }
    }
}
