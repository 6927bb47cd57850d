// Stand-in for the HMF failure listener; not the real SDK.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
