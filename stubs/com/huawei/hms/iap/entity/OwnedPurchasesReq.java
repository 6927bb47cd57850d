// Stand-in for the HMS IAP owned-purchases query; the stand-in client ignores the price type; not the real SDK.
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {
    private int priceType;

    public void setPriceType(int priceType) { this.priceType = priceType; }
}
