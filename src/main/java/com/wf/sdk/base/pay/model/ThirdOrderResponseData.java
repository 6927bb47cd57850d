/*
 * Filled by Gson from the data field of the order answer and handed to parseChannelPayInfo.
 */
package com.wf.sdk.base.pay.model;

import java.util.Map;

/**
 * The order the SDK server created for the channel.
 */
public class ThirdOrderResponseData {
    public String orderId;
    public Map<String, String> extraParam;
    public String transparentParam;
}
