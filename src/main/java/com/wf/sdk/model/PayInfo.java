/*
 * Carries one payment request between the game and the pay plugin: product and price for a new
 * order, plus an existing order's id and parameters when paying a client order.
 */
package com.wf.sdk.model;

/**
 * One payment the game asks for. sdkOrderId and sdkParam are set when the order is already known.
 */
public class PayInfo {
    private String cpProductId;
    /**
     * Kept as text exactly as the game passes it; nothing here parses it as a number.
     */
    private String cpPrice;
    private String sdkOrderId;
    /**
     * In the tests sdkParam is JSON holding extraParam.payCode and a transparentParam equal to
     * this id.
     */
    private String sdkParam;

    public String getCpProductId() {
        return cpProductId;
    }

    public void setCpProductId(String cpProductId) {
        this.cpProductId = cpProductId;
    }

    public String getCpPrice() {
        return cpPrice;
    }

    public void setCpPrice(String cpPrice) {
        this.cpPrice = cpPrice;
    }

    public String getSdkOrderId() {
        return sdkOrderId;
    }

    public void setSdkOrderId(String sdkOrderId) {
        this.sdkOrderId = sdkOrderId;
    }

    public String getSdkParam() {
        return sdkParam;
    }

    public void setSdkParam(String sdkParam) {
        this.sdkParam = sdkParam;
    }
}
