// Stand-in for the HMS ad request params: empty; not the real SDK.
package com.huawei.hms.ads;

public class AdParam {
    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
