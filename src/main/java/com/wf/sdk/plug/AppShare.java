/*
 * Holds only the share callback contract; failures arrive as text messages.
 */
package com.wf.sdk.plug;

/**
 * Share entry of the SDK. This channel has none, so only the callback is here.
 */
public class AppShare {

    public interface ShareCallback {

        void onShareFail(String msg);
    }
}
