/*
 * Contract for a channel user plugin; CnSdkImpl forwards login, setEvent, supportForum and
 * junmpToForum to it unchanged.
 */
package com.wf.sdk.adapter;

import com.wf.sdk.model.UserRoleInfo;

/**
 * The channel's user plugin.
 */
public abstract class PluginUserAdapter {

    public abstract void login();

    public abstract void submitExtraData(int type, UserRoleInfo extra);

    public abstract int supportForum();

    public abstract void junmpToForum();
}
