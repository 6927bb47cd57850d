/*
 * Registered by CnSdkImpl with AppPay through setCompleteOrderCallBack, once for all orders.
 */
package com.wf.sdk.callback;

/**
 * Tells the game that an earlier paid order was delivered.
 */
public interface ICompleteOrderCallBack {

    void onCompleteOrder();
}
