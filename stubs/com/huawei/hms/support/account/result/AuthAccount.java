// Stand-in for the HMS signed-in account: ids and an access token; not the real SDK.
package com.huawei.hms.support.account.result;

public class AuthAccount {
    private final String openId;
    private final String unionId;
    private final String accessToken;

    public AuthAccount(String openId, String unionId, String accessToken) {
        this.openId = openId;
        this.unionId = unionId;
        this.accessToken = accessToken;
    }

    public String getOpenId() { return openId; }
    public String getUnionId() { return unionId; }
    public String getAccessToken() { return accessToken; }
}
