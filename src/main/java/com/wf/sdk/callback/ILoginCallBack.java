/*
 * CnSdkImpl keeps the latest one passed to login and also calls it on logout.
 */
package com.wf.sdk.callback;

/**
 * Tells the game the login result, and that the user logged out.
 */
public interface ILoginCallBack {

    void onLoginSuccess(String userId, String token);

    void onLoginFail(String msg);

    void onLogout();
}
