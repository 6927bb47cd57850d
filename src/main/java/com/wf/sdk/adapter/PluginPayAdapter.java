/*
 * Abstract base that a channel subclasses to start a payment from a PayInfo and to return a string
 * for a Context.
 */
package com.wf.sdk.adapter;

import android.content.Context;

import com.wf.sdk.model.PayInfo;

/**
 * The channel's pay plugin.
 */
public abstract class PluginPayAdapter {

    public abstract void pay(PayInfo purchaseInfo);

    public abstract String getPurchaseSdkInfo(Context context);
}
