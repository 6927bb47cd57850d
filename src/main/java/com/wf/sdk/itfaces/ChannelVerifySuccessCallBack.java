/*
 * A single-method callback that hands the server's ChannelUserVerifyResponseData to whoever waits
 * on channel login.
 */
package com.wf.sdk.itfaces;

import com.wf.sdk.base.model.ChannelUserVerifyResponseData;

/**
 * Called when the SDK server accepted the channel's player.
 */
public interface ChannelVerifySuccessCallBack {

    void onLoginChannelSuccess(ChannelUserVerifyResponseData verifyData);
}
