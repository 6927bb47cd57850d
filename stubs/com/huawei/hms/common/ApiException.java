// Stand-in for the HMS ApiException: an Exception carrying a Status; not the real SDK.
package com.huawei.hms.common;

import com.huawei.hms.support.api.client.Status;

public class ApiException extends Exception {
    private final Status status;

    public ApiException(Status status) {
        super(String.valueOf(status));
        this.status = status;
    }

    public int getStatusCode() { return status.getStatusCode(); }
    public Status getStatus() { return status; }
}
