// Stand-in for the HMS IAP exception: an ApiException for IAP calls; not the real SDK.
package com.huawei.hms.iap;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

public class IapApiException extends ApiException {
    public IapApiException(Status status) { super(status); }
}
