// Stands in for com.huawei.hms.ml.scan.HmsScanFrame (HMS Scan Kit, not served): a picture handed to
// the decoder.
package com.huawei.hms.ml.scan;

import android.graphics.Bitmap;

public class HmsScanFrame {
    private final Bitmap bitmap;

    public HmsScanFrame(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
