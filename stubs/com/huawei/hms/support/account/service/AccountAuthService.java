// Stand-in for the HMS account service: silent sign-in against the in-memory account; not the real SDK.
package com.huawei.hms.support.account.service;

import android.content.Context;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.SignInActivity;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;

public class AccountAuthService {
    private final Context context;

    public AccountAuthService(Context context) { this.context = context; }

    public Task<AuthAccount> silentSignIn() {
        AuthAccount account = AccountAuthManager.getSignedInAccount();
        if (account == null) {
            return Task.failed(new ApiException(new Status(2001))); // not signed in
        }
        return Task.succeeded(account);
    }

    public Intent getSignInIntent() { return new Intent(context, SignInActivity.class); }
}
