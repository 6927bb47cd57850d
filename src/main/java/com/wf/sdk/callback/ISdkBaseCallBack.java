/*
 * CnSdkImpl stores it in prepareInit; release drops it, after which no init result is passed on.
 */
package com.wf.sdk.callback;

/**
 * Tells the game how init ended.
 */
public interface ISdkBaseCallBack {

    void onInitSuccess();

    void onInitFail(String msg);
}
