// Stands in for com.huawei.hms.hmsscankit.ScanUtil (HMS Scan Kit's decoder, not served). The kit's
// decoding engine is not here, so a decode finds no code: callers take their "nothing found" path.
package com.huawei.hms.hmsscankit;

import android.content.Context;

import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanFrame;
import com.huawei.hms.ml.scan.HmsScanFrameOptions;
import com.huawei.hms.ml.scan.HmsScanResult;

public class ScanUtil {
    public static final int SUCCESS = 0;
    public static final int ERROR_NO_READ_PERMISSION = 1;
    public static final int ERROR_ABNORMAL_RESTART = -1;
    public static final int SCAN_NO_DETECTED = -1000;

    private ScanUtil() {
    }

    public static HmsScanResult decode(Context context, HmsScanFrame frame, HmsScanFrameOptions options) {
        return new HmsScanResult(new HmsScan[0]);
    }
}
