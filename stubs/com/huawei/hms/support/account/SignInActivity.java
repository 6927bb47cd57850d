// Stand-in for the HMS sign-in screen: signs in at once and answers status 0; not the real SDK.
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountAuthManager.setSignedIn(true);
        Intent data = new Intent();
        data.putExtra("HUAWEIID_SIGNIN_RESULT", "{\"status\":{\"statusCode\":0}}");
        setResult(RESULT_OK, data);
        finish();
    }
}
