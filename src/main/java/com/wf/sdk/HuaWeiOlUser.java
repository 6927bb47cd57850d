/*
 * User adapter that forwards login, role data and forum calls to the HuaWeiSdk singleton,
 * initialising it when the adapter is created.
 */
package com.wf.sdk;

import android.app.Activity;

import com.wf.sdk.adapter.PluginUserAdapter;
import com.wf.sdk.internal.CnSdkImpl;
import com.wf.sdk.model.UserRoleInfo;

/**
 * @说明 华为登录
 * 将华为sdk的登录接口封装进来。
 */
public class HuaWeiOlUser extends PluginUserAdapter {
	private Activity context;

	public HuaWeiOlUser(Activity context) {
		this.context = context;
		// The channel SDK is set up with CnSdkImpl's SDK params as soon as this adapter exists,
		// before any login call on it can run.
		HuaWeiSdk.getInstance().initSdk(this.context, CnSdkImpl.getInstance().getSdkParams());
	}

	@Override
	public void login() {
		HuaWeiSdk.getInstance().login();
	}

	@Override
	public void submitExtraData(int type,UserRoleInfo extra) {
		HuaWeiSdk.getInstance().submitExtraData(type,extra);
	}

	@Override
	public int supportForum() {
		return HuaWeiSdk.getInstance().supportForum();
	}

	@Override
	public void junmpToForum() {
		// The adapter's junmpToForum maps to HuaWeiSdk's jumpToForum.
		HuaWeiSdk.getInstance().jumpToForum();
	}
}
