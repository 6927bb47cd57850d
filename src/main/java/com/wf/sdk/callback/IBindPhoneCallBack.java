/*
 * CnSdkImpl calls onBindPhoneFail with its not-supported message on every bindPhone.
 */
package com.wf.sdk.callback;

public interface IBindPhoneCallBack {

    void onBindPhoneFail(String msg);
}
