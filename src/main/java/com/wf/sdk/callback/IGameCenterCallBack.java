/*
 * CnSdkImpl reports both game-center jumps and deliverySuccess as failures through this.
 */
package com.wf.sdk.callback;

public interface IGameCenterCallBack {

    void onGameCenterFail(String msg);
}
