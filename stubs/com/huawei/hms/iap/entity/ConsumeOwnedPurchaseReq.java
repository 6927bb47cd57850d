// Stand-in for the HMS IAP consume request: a purchase token; not the real SDK.
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseReq {
    private String purchaseToken;

    public void setPurchaseToken(String purchaseToken) { this.purchaseToken = purchaseToken; }
    public String getPurchaseToken() { return purchaseToken; }
}
