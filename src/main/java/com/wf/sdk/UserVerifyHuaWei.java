/*
 * Extends the base channel user-verify request with public player fields (tokens, ids, signatures,
 * level and timestamp) and adds no behavior.
 */
package com.wf.sdk;

import com.wf.sdk.base.model.BaseChannelUserVerifyRequestData;

public class UserVerifyHuaWei extends BaseChannelUserVerifyRequestData {


    public String accessToken;
    public String unionId;
    public String openId;
    public String openIdSign;
    public String playerId;
    public int playerLevel;
    public String playerSSign;
    public String ts;

}
