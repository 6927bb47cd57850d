/*
 * Holds a single access token that is set at construction and exposed only through getAccessToken.
 */
package com.wf.sdk;

public class GetChannelInfoResponseData {
    private String accessToken;

    public GetChannelInfoResponseData(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
