/*
 * Implemented by CnSdkImpl's bridge, which passes each event on to the game's reward-video
 * listener.
 */
package com.wf.sdk.ad.callback;

/**
 * Events an ad adapter reports.
 */
public interface UniversalAdCallback {

    void onLoadSuccess();

    void onShow();

    void onReward();

    void onClose();
}
