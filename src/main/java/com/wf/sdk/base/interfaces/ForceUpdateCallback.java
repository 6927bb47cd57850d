/*
 * CnSdkImpl calls it at once on registration when the forceUpdate setting is true.
 */
package com.wf.sdk.base.interfaces;

/**
 * Called when the settings ask for a forced update.
 */
public interface ForceUpdateCallback {

    void onForceUpdate();
}
