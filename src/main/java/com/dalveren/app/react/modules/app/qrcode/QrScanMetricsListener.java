/*
 * Turns the React scanner's finish event into a log line and monitoring metrics; the camera-open,
 * scan-start and pause callbacks do nothing. It follows the same record rules as the native timing
 * listener. It passes no view type, though, and its masks also drop the view type.
 */
package com.dalveren.app.react.modules.app.qrcode;

import com.dalveren.multifunctionalcamera.react.monitor.ScanMonitor;
import com.dalveren.multifunctionalcamera.react.monitor.ScanMonitorData;
import com.dalveren.sdk.util.SdkUtil;
import com.ixbevo.cybereye.CyberEyeManager;

import org.jetbrains.annotations.NotNull;

public final class QrScanMetricsListener implements ScanMonitor {
    @Override
    public final void onCameraOpen() {
    }

    @Override
    public final void onScanStart() {
    }

    @Override
    public final void onScanFinish(@NotNull ScanMonitorData timing) {
        StringBuilder sb = new StringBuilder("time: ");
        sb.append(timing.getFinishScanTime() - timing.getOpenCameraTime());
        sb.append(" firstScanTime:");
        sb.append(timing.getFirstScanTime());
        sb.append(" openCameraTime: ");
        sb.append(timing.getOpenCameraTime());
        sb.append(" startScanTime: ");
        sb.append(timing.getStartScanTime());
        sb.append(" scanIndex : ");
        sb.append(timing.getScanIndex());
        sb.append(" finishScanTime: ");
        sb.append(timing.getFinishScanTime());
        sb.append(" pauseNum: ");
        sb.append(timing.getPauseNum());
        SdkUtil.logInfoService("QRScan", sb.toString());
        // All three timestamps must be non-negative before any metric is sent; otherwise only the
        // log line is written.
        if (timing.getFirstScanTime() >= 0 && timing.getStartScanTime() >= 0 && timing.getOpenCameraTime() >= 0) {
            long duration = timing.getFinishScanTime() - timing.getOpenCameraTime();
            // A positive scan index reports both start and duration records. Mask 6 creates the
            // labels and drops the view type, so only the flow and duration labels are set.
            if (timing.getScanIndex() > 0) {
                CyberEyeManager cyberEyeManager = CyberEyeManager.INSTANCE;
                ScanRecordFactory scanRecordFactory = ScanRecordFactory.instance;
                cyberEyeManager.reportMetric(ScanRecordFactory.createStartRecord(timing.getOpenCameraTime(), null, scanRecordFactory.getDurationRange(duration), 6));
                cyberEyeManager.reportMetric(ScanRecordFactory.createDurationRecord(duration, null, scanRecordFactory.getDurationRange(duration), 6));
            } else if (timing.getPauseNum() <= 1) {
                CyberEyeManager cyberEyeManager2 = CyberEyeManager.INSTANCE;
                ScanRecordFactory scanRecordFactory2 = ScanRecordFactory.instance;
                cyberEyeManager2.reportMetric(ScanRecordFactory.createStartRecord(timing.getOpenCameraTime(), null, scanRecordFactory2.getDurationRange(duration), 6));
            }
            // Mask 14 creates the labels and drops the view type. createErrorRecord ignores bit 8,
            // so the labels are the flow and the code.
            if (timing.getErrorCode() != 0) {
                CyberEyeManager.INSTANCE.reportMetric(ScanRecordFactory.createErrorRecord(timing.getErrorCode(), null, 14));
            }
        }
    }

    @Override
    public final void onScanPause() {
    }
}
