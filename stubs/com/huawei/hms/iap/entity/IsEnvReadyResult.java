// Stand-in for the HMS IAP environment check result; not the real SDK.
package com.huawei.hms.iap.entity;

import com.huawei.hms.support.api.client.Status;

public class IsEnvReadyResult {
    private final Status status;

    public IsEnvReadyResult(Status status) { this.status = status; }
    public int getReturnCode() { return status.getStatusCode(); }
    public Status getStatus() { return status; }
}
