/*
 * One default Gson, built when the class loads and shared by every caller.
 */
package com.wf.sdk.base.utils.gson;

import com.google.gson.Gson;

/**
 * One Gson for the whole SDK.
 */
public class GsonFactory {

    private static final Gson gson = new Gson();

    public static Gson getSingletonGson() {
        return gson;
    }
}
