/*
 * Supplies three shared scanner hooks: a logger that forwards to the SDK info log, a timing
 * listener that turns each finished scan into monitoring metrics, and a config object backed by
 * remote settings. The timing listener builds its labels through ScanRecordFactory and picks which
 * records to send from the scan index and pause count. When the scan index is positive, it also
 * stamps the open scanner activity's view model with the current time. All three are static
 * objects with no fields of their own, so every scanner can share them.
 */
package com.dalveren.app.react.modules.app.qrcode;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.dynamic.activity.DynamicScannerActivity;
import com.dalveren.app.dynamic.activity.viewmodel.ScanQrViewModel;
import com.dalveren.sdk.util.SdkUtil;
import com.ixbevo.cybereye.CyberEyeManager;
import com.ixbevo.scan.protocol.ScanConfig;
import com.ixbevo.scan.protocol.ScanLogger;
import com.ixbevo.scan.protocol.ScanTimingData;
import com.ixbevo.scan.protocol.ScanTimingListener;

import java.lang.ref.Reference;

import org.jetbrains.annotations.NotNull;

public final class QrScanCallbacks {
    @NotNull
    public static final ScanLogger logger = new ScanLogger() {
        @Override
        public final void log(@NotNull String tag, @NotNull String message) {
            SdkUtil.logInfoService(tag, message);
        }
    };
    @NotNull
    public static final ScanTimingListener timingListener = new ScanTimingListener() {
        @Override
        public final void onScanFinish(@NotNull ScanTimingData timing) {
            StringBuilder sb = new StringBuilder("time: ");
            sb.append(timing.getFinishScanTime() - timing.getOpenCameraTime());
            sb.append(" openCameraTime: ");
            sb.append(timing.getOpenCameraTime());
            sb.append(" scanIndex : ");
            sb.append(timing.getScanIndex());
            sb.append(" finishScanTime: ");
            sb.append(timing.getFinishScanTime());
            sb.append(" pauseNum: ");
            sb.append(timing.getPauseNum());
            sb.append(" scanError: ");
            sb.append(timing.getScanError());
            SdkUtil.logInfoService("QRScan", sb.toString());
            // With a negative open-camera time only the log line above is written, and no metric
            // of any kind is reported.
            if (timing.getOpenCameraTime() >= 0) {
                // Example: a camera opened at 1000 and a scan finished at 2500 give 1500 ms. With
                // the default range of 1000 to 20000, that duration is labelled normal_duration.
                long duration = timing.getFinishScanTime() - timing.getOpenCameraTime();
                // With a positive scan index, both a start record and a duration record are
                // reported. Mask 2 creates the labels and keeps both the view type and the
                // duration label.
                if (timing.getScanIndex() > 0) {
                    CyberEyeManager cyberEyeManager = CyberEyeManager.INSTANCE;
                    ScanRecordFactory scanRecordFactory = ScanRecordFactory.instance;
                    cyberEyeManager.reportMetric(scanRecordFactory.createStartRecord(timing.getOpenCameraTime(), "sppCodeScannerView", scanRecordFactory.getDurationRange(duration), 2));
                    cyberEyeManager.reportMetric(scanRecordFactory.createDurationRecord(duration, "sppCodeScannerView", scanRecordFactory.getDurationRange(duration), 2));
                    DynamicScannerActivity.Companion companion = DynamicScannerActivity.Companion;
                    // The activity is reached through a static reference that may be unset or
                    // already cleared. Each step down to the view model is null-checked, and the
                    // timestamp is skipped if any step is missing.
                    Reference reference = DynamicScannerActivity.activityRef;
                    if (reference != null) {
                        DynamicScannerActivity dynamicScannerActivity = (DynamicScannerActivity) reference.get();
                        if (dynamicScannerActivity != null) {
                            ScanQrViewModel scanQrViewModel = dynamicScannerActivity.getViewModel();
                            if (scanQrViewModel != null) {
                                scanQrViewModel.reportQrStringTs(System.currentTimeMillis());
                            }
                        }
                    }
                } else if (timing.getPauseNum() <= 1) {
                    CyberEyeManager cyberEyeManager2 = CyberEyeManager.INSTANCE;
                    ScanRecordFactory scanRecordFactory2 = ScanRecordFactory.instance;
                    cyberEyeManager2.reportMetric(scanRecordFactory2.createStartRecord(timing.getOpenCameraTime(), "sppCodeScannerView", scanRecordFactory2.getDurationRange(duration), 2));
                }
                // A non-zero error code is reported from either branch. Mask 10 sets bit 2 for the
                // labels; createErrorRecord does not look at bit 8.
                if (timing.getScanError() != 0) {
                    CyberEyeManager.INSTANCE.reportMetric(ScanRecordFactory.instance.createErrorRecord(timing.getScanError(), "sppCodeScannerView", 10));
                }
            }
        }
    };

    @NotNull
    public static final ScanConfig scanConfig = new ScanConfig() {
        @Override
        public final long getScanInterval() {
            // Each getter reads the remote config on every call rather than caching, so a changed
            // value applies the next time the scanner asks. The last argument is the fallback: a
            // 300 ms interval, with only force-on-pause enabled by default.
            return ShopeeApplication.getInstance().appComponent.miscUtil().getLong("spp_platform-android", "scan_interval", 300);
        }

        @Override
        public final boolean isScanGestureZoomEnabled() {
            return ShopeeApplication.getInstance().appComponent.miscUtil().getBoolean("spp_platform-android", "enable_scan_gesture_zoom", false);
        }

        @Override
        public final boolean isOnAttachLifecycleEnabled() {
            return ShopeeApplication.getInstance().appComponent.miscUtil().getBoolean("spp_platform-android", "enable_on_attach_lifecycle", false);
        }

        @Override
        public final boolean isScanLightVisible() {
            return ShopeeApplication.getInstance().appComponent.miscUtil().getBoolean("spp_platform-android", "enable_scan_light_visible", false);
        }

        @Override
        public final boolean isForceOnPauseEnabled() {
            return ShopeeApplication.getInstance().appComponent.miscUtil().getBoolean("spp_platform-android", "enable_force_on_pause", true);
        }

        @Override
        public final boolean isInvalidateIsPausedEnabled() {
            return ShopeeApplication.getInstance().appComponent.miscUtil().getBoolean("spp_platform-android", "enable_invalidate_is_paused", false);
        }
    };
}
