/*
 * Filled by Gson from the data field of the verify answer.
 */
package com.wf.sdk.base.model;

/**
 * The user the SDK server verified.
 */
public class ChannelUserVerifyResponseData {
    public String userId;
    public String account;
    public String token;
}
