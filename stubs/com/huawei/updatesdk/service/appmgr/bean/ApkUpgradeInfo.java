// Stand-in for the Huawei update SDK upgrade info: a version name; not the real SDK.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String versionName;

    public ApkUpgradeInfo(String versionName) { this.versionName = versionName; }
    public String getVersionName() { return versionName; }

    @Override
    public String toString() { return "ApkUpgradeInfo{versionName=" + versionName + "}"; }
}
