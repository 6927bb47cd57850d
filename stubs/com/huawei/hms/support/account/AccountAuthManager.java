// Stand-in for the HMS account manager: one in-memory account, signed in by default; not the real SDK.
package com.huawei.hms.support.account;

import android.content.Context;

import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

import java.util.UUID;

public class AccountAuthManager {
    private static final String OPEN_ID = UUID.randomUUID().toString();
    private static final String UNION_ID = UUID.randomUUID().toString();
    private static AuthAccount account = newAccount();

    public static AccountAuthService getService(Context context, AccountAuthParams params) {
        // params is ignored here; in the real SDK it sets the scopes the sign-in asks for.
        return new AccountAuthService(context);
    }

    /** Test control: true signs in (with a new access token), false signs out. */
    public static void setSignedIn(boolean signedIn) { account = signedIn ? newAccount() : null; }

    /** The signed-in account, or null while signed out. */
    public static AuthAccount getSignedInAccount() { return account; }

    private static AuthAccount newAccount() { return new AuthAccount(OPEN_ID, UNION_ID, UUID.randomUUID().toString()); }
}
