/*
 * CnSdkImpl fills param with the whole settings map, not a subset.
 */
package com.wf.sdk.base.init.model;

import java.util.Map;

/**
 * Ad settings handed to an ad adapter.
 */
public class AdData {
    public Map<String, String> param;
}
