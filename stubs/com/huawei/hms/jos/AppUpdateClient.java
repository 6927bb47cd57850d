// Stand-in for the HMS app update client: answers the check at once, keeps the dialog it was asked for; not the real SDK.
package com.huawei.hms.jos;

import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    private static ApkUpgradeInfo update;
    private static ApkUpgradeInfo shownUpdate;

    /** Test control: the update the next checks report (null: no update). */
    public static void setUpdate(ApkUpgradeInfo info) { update = info; }

    /** Test control: the update last passed to showUpdateDialog. */
    public static ApkUpgradeInfo getShownUpdate() { return shownUpdate; }

    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        Intent intent = new Intent();
        if (update == null) {
            intent.putExtra("status", 3); // no upgrade
        } else {
            intent.putExtra("status", 7);
            intent.putExtra("buttonstatus", 1);
            intent.putExtra("updatesdk_update_info", update);
        }
        // Called at once on the caller's thread, and no error callback is ever used; the real
        // client answers after querying the store.
        callBack.onUpdateInfo(intent);
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) { shownUpdate = info; }
}
