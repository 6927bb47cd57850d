/*
 * Gson fills this map from a flat JSON object; getString gives null for absent keys.
 */
package com.wf.sdk.base.model;

import java.util.HashMap;

/**
 * The SDK settings, read from the assets file by CnSdkImpl.
 */
public class SdkConfig extends HashMap<String, String> {

    public String getString(String key) {
        return get(key);
    }
}
