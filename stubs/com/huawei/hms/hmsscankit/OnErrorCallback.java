// Stands in for com.huawei.hms.hmsscankit.OnErrorCallback (HMS Scan Kit, not served): hears the
// error code when a scanner view cannot scan.
package com.huawei.hms.hmsscankit;

public interface OnErrorCallback {
    void onError(int errorCode);
}
