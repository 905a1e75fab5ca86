// Stand-in for Huawei Mobile Services' task listener (HMS is not served here).
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
