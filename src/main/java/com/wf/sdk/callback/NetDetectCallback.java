/*
 * Results come in list order, on the main thread.
 */
package com.wf.sdk.callback;

import java.net.URL;

/**
 * One call for each URL tried, with its HTTP status, or -1 when it could not be reached.
 */
public interface NetDetectCallback {

    void onResult(URL url, int code);
}
