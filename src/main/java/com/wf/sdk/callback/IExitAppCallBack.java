/*
 * CnSdkImpl calls onNoExitDialog at once on every exit request.
 */
package com.wf.sdk.callback;

/**
 * The channel has no exit screen of its own: the game shows its own.
 */
public interface IExitAppCallBack {

    void onNoExitDialog();
}
