// Stand-in for the HMS IAP consume result: empty; not the real SDK.
package com.huawei.hms.iap.entity;

/**
 * The real result carries the consumed purchase data and its signature; this one holds nothing.
 */
public class ConsumeOwnedPurchaseResult {
}
