// Stand-in for the HMS account auth params helper; not the real SDK.
package com.huawei.hms.support.account.request;

public class AccountAuthParamsHelper {
    /**
     * Returns this unchanged, so no ID scope is added, unlike the real helper.
     */
    public AccountAuthParamsHelper setId() { return this; }
    public AccountAuthParams createParams() { return new AccountAuthParams(); }
}
