// Stand-in for the HMS IAP owned-purchases result: purchase JSON strings; not the real SDK.
package com.huawei.hms.iap.entity;

import java.util.List;

public class OwnedPurchasesResult {
    private final List<String> inAppPurchaseDataList;

    public OwnedPurchasesResult(List<String> inAppPurchaseDataList) {
        this.inAppPurchaseDataList = inAppPurchaseDataList;
    }

    public List<String> getInAppPurchaseDataList() { return inAppPurchaseDataList; }
}
