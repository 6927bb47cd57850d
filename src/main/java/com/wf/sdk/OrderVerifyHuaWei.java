/*
 * Carries a single public purchaseData string and has no logic of its own.
 */
package com.wf.sdk;

public class OrderVerifyHuaWei {
    public String purchaseData;
}
