// Stands in for com.huawei.hms.ml.scan.HmsScanFrameOptions (HMS Scan Kit, not served): which code
// types a decode looks for, and whether the picture is a photo rather than a camera frame.
package com.huawei.hms.ml.scan;

public class HmsScanFrameOptions {
    public final int scanTypes;
    public final boolean photoMode;

    HmsScanFrameOptions(int scanTypes, boolean photoMode) {
        this.scanTypes = scanTypes;
        this.photoMode = photoMode;
    }

    public static class Creator {
        private int scanTypes = HmsScanBase.ALL_SCAN_TYPE;
        private boolean photoMode;

        public Creator setHmsScanTypes(int scanTypes) {
            this.scanTypes = scanTypes;
            return this;
        }

        public Creator setPhotoMode(boolean photoMode) {
            this.photoMode = photoMode;
            return this;
        }

        public HmsScanFrameOptions create() {
            return new HmsScanFrameOptions(scanTypes, photoMode);
        }
    }
}
