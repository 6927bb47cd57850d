package com.wf.sdk.base.model;

/**
 * Base of each channel's login fields sent for user verification.
 */
public class BaseChannelUserVerifyRequestData {
}
