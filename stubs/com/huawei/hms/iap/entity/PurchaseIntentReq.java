// Stand-in for the HMS IAP purchase request: a plain bean; not the real SDK.
package com.huawei.hms.iap.entity;

public class PurchaseIntentReq {
    private String productId;
    private int priceType;
    private String developerPayload;

    public void setProductId(String productId) { this.productId = productId; }
    public String getProductId() { return productId; }
    public void setPriceType(int priceType) { this.priceType = priceType; }
    public int getPriceType() { return priceType; }
    public void setDeveloperPayload(String developerPayload) { this.developerPayload = developerPayload; }
    public String getDeveloperPayload() { return developerPayload; }
}
