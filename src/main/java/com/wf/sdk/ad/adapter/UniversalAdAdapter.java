/*
 * Base for an ad implementation: commands come in through the abstract methods, and events go out
 * through the protected helpers to the callback fixed at construction, so subclasses never touch
 * the callback directly.
 */
package com.wf.sdk.ad.adapter;

import com.wf.sdk.ad.callback.UniversalAdCallback;

/**
 * A channel's ad. Subclasses report their events through the protected methods.
 */
public abstract class UniversalAdAdapter {

    private final UniversalAdCallback callback;

    public UniversalAdAdapter(UniversalAdCallback callback) {
        this.callback = callback;
    }

    public abstract void initAd();

    public abstract void loadAd();

    public abstract void showAd();

    public abstract boolean isAdReady();

    public abstract void onStart();

    protected void loadSuccess() {
        callback.onLoadSuccess();
    }

    protected void onShow() {
        callback.onShow();
    }

    protected void onReward() {
        callback.onReward();
    }

    protected void onClose() {
        callback.onClose();
    }
}
