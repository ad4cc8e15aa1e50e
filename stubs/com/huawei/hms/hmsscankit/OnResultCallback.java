// Stands in for com.huawei.hms.hmsscankit.OnResultCallback (HMS Scan Kit, not served): hears the
// codes a scanner view read.
package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

public interface OnResultCallback {
    void onResult(HmsScan[] result);
}
