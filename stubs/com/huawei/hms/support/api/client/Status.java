// Stand-in for the HMS Status: a code and an optional resolution Intent; not the real SDK.
package com.huawei.hms.support.api.client;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public class Status {
    private final int statusCode;
    private final Intent resolution;

    public Status(int statusCode) { this(statusCode, null); }

    public Status(int statusCode, Intent resolution) {
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    public int getStatusCode() { return statusCode; }
    public boolean hasResolution() { return resolution != null; }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        // Starts the Intent as an activity; the real Status holds a PendingIntent and starts its
        // IntentSender.
        activity.startActivityForResult(resolution, requestCode);
    }

    @Override
    public String toString() { return "Status{statusCode=" + statusCode + "}"; }
}
