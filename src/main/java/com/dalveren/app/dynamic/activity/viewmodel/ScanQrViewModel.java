/*
 * View model for the scan page. It publishes HCE support and scan timestamps into the dynamic data
 * store under its accessKey, and reports scan time-to-interactive once.
 */
package com.dalveren.app.dynamic.activity.viewmodel;

import android.content.Context;

import com.dalveren.nfc.hce.HceUtils;
import com.ixbevo.dynamic.DynamicEngine;
import com.ixbevo.dynamic.data.DataStore;
import com.ixbevo.dynamic.utils.GsonHolder;

import org.jetbrains.annotations.NotNull;

// 扫一扫页面 VM
public final class ScanQrViewModel extends DynamicViewModel {

    public boolean ttiReported;

    /**
     * -1 means unset. While startTime is 0 or less, reportScanTti never sends a metric.
     */
    public long startTime = -1L;

    @Override
    public void onCreate(@NotNull Context context) {
        DynamicEngine.INSTANCE.putBoolean(accessKey, "isSupportHCE", HceUtils.INSTANCE.checkHceStatus(context).isSupport());
    }

    public final void reportScanTti() {
        long now = System.currentTimeMillis();
        DataStore.Companion.getStore(accessKey).put("startScanningTs", GsonHolder.toJsonElement(String.valueOf(now)));
        // The timestamp is written on every call, but the metric is sent only once: with startTime
        // 5000 and now 5800, it reports 800 ms and sets ttiReported.
        if (startTime > 0 && !ttiReported) {
            CyberEyeReporter.reportFlow("n_native_scanner_flow_duration", "scan_qr_page_flow", now - startTime, "tti");
            ttiReported = true;
        }
    }

    public final void reportQrStringTs(long value) {
        DataStore.Companion.getStore(accessKey).put("qrStringTs", GsonHolder.toJsonElement(String.valueOf(value)));
    }
}
