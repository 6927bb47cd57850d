/*
 * Requests the device's OAID through MdidSdkHelper and reports at most one outcome per round to an
 * AppIdsUpdater: the OAID itself or one of the marker strings. getDeviceIds clears hasCallBack and
 * any pending timer, then starts the SDK. A result code other than 1008614 reports OAID_NONSUPPORT
 * at once; otherwise a 4000 ms main-thread timer reports OAID_TIME_OUT unless OnSupport answered
 * first. onFinish keeps the first result of a round and drops later ones.
 */
package com.wf.miitmdid.core.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * @描述  java辅助类
 */
public class MiitHelper implements IIdentifierListener {
    private static final String TAG = "test";
    public AppIdsUpdater listener;
    /**
     * True once a result has been reported for the current round; getDeviceIds resets it and
     * onFinish returns early while it is set.
     */
    private boolean hasCallBack;
    /**
     * Bound to the main looper, so the timeout Runnable runs on the main thread; it also holds
     * that Runnable so the next round can cancel it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    //超时时间
    public final int TIME_OUT_SEC = 4000;
    //oaid为空
    public static final String OAID_EMPTY = "oaid_empty";
    public static final String OAID_TIME_OUT = "oaid_time_out";
    //不支持获取oaid
    public static final String OAID_NONSUPPORT = "oaid_nonsupport";

    public MiitHelper(AppIdsUpdater listener) {
        this.listener = listener;
    }

    public void getDeviceIds(Context context) {
        hasCallBack = false;
        // An earlier round's timer must not report a timeout for this round.
        handler.removeCallbacksAndMessages(null);
        Log.i(TAG, "初始化oaid init  JLibrary.InitEntry");
        int code = initMdidSdk(context);
        Log.i(TAG, "获取oaid返回 code:" + code);
        // Only 1008614 is taken to mean the SDK will answer later through OnSupport; any other
        // code ends the round straight away.
        if (code != 1008614) {
            //可能有多种情况
            Log.i(TAG, " oaid获取失败 oaid_nonsupport:");
            onFinish( OAID_NONSUPPORT);
        } else {
            //等待回调，超时未回调则按超时处理
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If OnSupport already reported, the timer stays silent; otherwise the timeout
                    // marker goes out 4000 ms after the request.
                    if (!hasCallBack) {
                        Log.i(TAG, " oaid获取超时 oaid_time_out:");
                        onFinish(OAID_TIME_OUT);
                    }
                }
            }, TIME_OUT_SEC);
        }
    }


    private int initMdidSdk(Context context) {
        return MdidSdkHelper.InitSdk(context, true,this);
    }




    @Override
    public void OnSupport(boolean supported, IdSupplier idSupplier) {
        // A null supplier and supported == false both end as OAID_NONSUPPORT; only a supported,
        // non-empty OAID is passed through unchanged.
        if (null != idSupplier) {
            if (supported) {
                String oaId = idSupplier.getOAID();
                String vaId = idSupplier.getVAID();
                String aaid = idSupplier.getAAID();
                StringBuilder builder = new StringBuilder();
                builder.append("support: ").append(supported ? "true" : "false").append("\n").append("oaId: ").append(oaId).append("\n");
                Log.i(TAG,"获取oaId text:"+ builder.toString() );
                // TextUtils.isEmpty is true for both null and "", so either one reports
                // OAID_EMPTY.
                if (!TextUtils.isEmpty(oaId)) {
                    Log.i(TAG,  "oaid获取成功:" + oaId);
                    onFinish(oaId);
                } else {
                    Log.i(TAG,  "oaid获取到的值为空 oaid_empty:" + oaId);
                    onFinish(OAID_EMPTY);
                }
            } else {
                Log.i(TAG, "不支持获取oaId oaid_nonsupport:" );
                onFinish(OAID_NONSUPPORT);
            }

        } else {
            Log.i(TAG, "不支持获取oaId oaid_nonsupport:" );
            onFinish(OAID_NONSUPPORT);
        }
    }

    private void onIdsFailCallback() {
        if (hasCallBack) {
            return;
        }
        hasCallBack = true;
        if (listener != null) {
            listener.onIdsFail();
        }
    }

    /**
     * The flag is set even when listener is null, so the round's result is consumed either way.
     */
    private void onFinish(String oaid) {
        if (hasCallBack) {
            return;
        }
        hasCallBack = true;
        if (listener != null) {
            listener.onIdsAvalid(oaid);
        }
    }

    public interface AppIdsUpdater {
        void onIdsAvalid(String oaid);

        void onIdsFail();
    }
}
