/*
 * Holds an appId and a clientSecret in two public fields, set together by the constructor.
 */
package com.wf.sdk;

/**
 * Asks the SDK server for the community access token of a logged-in user.
 */
public class GetChannelInfoRequestData {
    public String appId;
    public String clientSecret;

    public GetChannelInfoRequestData(String appId, String clientSecret) {
        this.appId = appId;
        this.clientSecret = clientSecret;
    }
}
