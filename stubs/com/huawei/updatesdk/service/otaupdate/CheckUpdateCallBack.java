// Stand-in for the Huawei update SDK check callback; not the real SDK.
package com.huawei.updatesdk.service.otaupdate;

import android.content.Intent;

public interface CheckUpdateCallBack {
    void onUpdateStoreError(int responseCode);

    void onUpdateInfo(Intent intent);

    void onMarketStoreError(int responseCode);

    void onMarketInstallInfo(Intent intent);
}
