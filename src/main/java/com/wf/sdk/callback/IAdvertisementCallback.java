/*
 * CnSdkImpl's bridge calls these only while a listener is registered.
 */
package com.wf.sdk.callback;

/**
 * Reward video events for the game.
 */
public interface IAdvertisementCallback {

    void onLoadSuccess();

    void onShow();

    void onReward();

    void onClose();
}
