// Stand-in for the Huawei HMS tasks library (not served): the failure listener of a Task.
package com.huawei.hmf.tasks;

public interface d {
    void onFailure(Exception exception);
}
