// Stand-in for Huawei Mobile Services' task listener (HMS is not served here).
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
