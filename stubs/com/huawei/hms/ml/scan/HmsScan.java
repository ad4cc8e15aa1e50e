// Stands in for com.huawei.hms.ml.scan.HmsScan (HMS Scan Kit, not served): one decoded code, its
// type flag, its text and the picture it was read from.
package com.huawei.hms.ml.scan;

import android.graphics.Bitmap;

public class HmsScan extends HmsScanBase {
    private final Bitmap originalBitmap;

    public HmsScan(int scanType, String showResult, Bitmap originalBitmap) {
        this.scanType = scanType;
        this.showResult = showResult;
        this.originalBitmap = originalBitmap;
    }

    public Bitmap getOriginalBitmap() {
        return originalBitmap;
    }
}
