// Stand-in for the HMS JOS client: init succeeds unless a one-shot failure is set; not the real SDK.
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

public class JosAppsClient {
    private static int initFailure;
    private static AntiAddictionCallback antiAddictionCallback;

    /** Test control: only the next init fails with this code (0 clears it). */
    public static void setInitFailure(int statusCode) { initFailure = statusCode; }

    /** Test control: the callback given to the last init. */
    public static AntiAddictionCallback getAntiAddictionCallback() { return antiAddictionCallback; }

    public Task<Void> init(AppParams params) {
        antiAddictionCallback = params.antiAddictionCallback;
        int failure = initFailure;
        initFailure = 0;
        if (failure != 0) {
            return Task.failed(new ApiException(new Status(failure)));
        }
        return Task.succeeded(null);
    }
}
