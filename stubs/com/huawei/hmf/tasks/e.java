// Stand-in for the Huawei HMS tasks library (not served): the success listener of a Task.
package com.huawei.hmf.tasks;

public interface e<T> {
    void onSuccess(T result);
}
