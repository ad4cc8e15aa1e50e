/*
 * Builds monitoring metrics for the QR scan flow and sorts scan durations into bands using a
 * remotely configured range. Each create method starts from an optional Labels map and tags it
 * with the scan_qr_flow flow. It then adds the labels the mask leaves in place and wraps the map
 * in a named Metric. getDurationRange supplies the duration label that callers pass in.
 */
package com.dalveren.app.react.modules.app.qrcode;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.ConfigManager;
import com.dalveren.app.web.WebRegister;
import com.dalveren.ccms.util.CcmsLogger;
import com.ixbevo.cybereye.record.Labels;
import com.ixbevo.cybereye.record.Metric;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Builds scan metrics. In {@code mask}, bit 2 creates the labels, bit 4 drops the view type
 * and bit 8 drops the duration type.
 */
public final class ScanRecordFactory {
    @NotNull
    public static final ScanRecordFactory instance = new ScanRecordFactory();

    /**
     * Start records carry a value of 0 and the caller's timestamp. The callers shown pass the
     * open-camera time, not the time of reporting.
     */
    public static Metric createStartRecord(long timestamp, String viewType, String durationType, int mask) {
        Labels labels = null;
        if ((mask & 2) != 0) {
            labels = new Labels();
        }
        if ((mask & 4) != 0) {
            viewType = null;
        }
        if ((mask & 8) != 0) {
            durationType = null;
        }
        // Labels is used through the Map interface. The flow label is always written; the two
        // optional labels are added only when they are non-null after the mask.
        Map map = (Map) labels;
        map.put("flow", "scan_qr_flow");
        if (viewType != null) {
            map.put("type", viewType);
        }
        if (durationType != null) {
            map.put("duration_type", durationType);
        }
        return new Metric("n_base_flow_start_total", labels, Long.valueOf(0), timestamp);
    }

    public static Metric createDurationRecord(long duration, String viewType, String durationType, int mask) {
        Labels labels = null;
        if ((mask & 2) != 0) {
            labels = new Labels();
        }
        if ((mask & 4) != 0) {
            viewType = null;
        }
        if ((mask & 8) != 0) {
            durationType = null;
        }
        Map map = (Map) labels;
        map.put("flow", "scan_qr_flow");
        map.put("duration_type", durationType);
        if (viewType != null) {
            map.put("type", viewType);
        }
        if (durationType != null) {
            map.put("duration_type", durationType);
        }
        // The metric value is the duration itself, timestamped at creation time rather than at the
        // start of the scan.
        return new Metric("n_scan_qr_code_flow_duration", labels, Long.valueOf(duration), System.currentTimeMillis());
    }

    public static Metric createErrorRecord(int code, String viewType, int mask) {
        Labels labels = null;
        if ((mask & 2) != 0) {
            labels = new Labels();
        }
        if ((mask & 4) != 0) {
            viewType = null;
        }
        Map map = (Map) labels;
        map.put("flow", "scan_qr_flow");
        // The error code is stored as a string label, and the metric value is 0.
        map.put("code", String.valueOf(code));
        if (viewType != null) {
            map.put("type", viewType);
        }
        return new Metric("n_base_flow_error_total", labels, Long.valueOf(0), System.currentTimeMillis());
    }

    @NotNull
    public final String getDurationRange(long duration) {
        Map map = new LinkedHashMap();
        map.put("min_value", 1000);
        map.put("max_value", 20000);
        ConfigManager configManager = ShopeeApplication.getInstance().appComponent.miscUtil();
        Type type = new com.dalveren.app.data.store.NotiStore.NotiCountMapType().getType();
        String rangeJson = configManager.getString("spp_platform-android", "scan_metrics_duration_range", "");
        // The map is prefilled with the defaults, so a parse failure leaves them in place; a
        // successful parse replaces the whole map.
        try {
            map = (Map) WebRegister.GSON.fromJson(rangeJson, type);
        } catch (Exception e) {
            StackTraceElement[] stackTrace = e.getStackTrace();
            CcmsLogger.error("CcmsConfigManager", stackTrace.toString());
        }
        int minValue = 1000;
        // A null map or a missing key falls back to 1000 and 20000 ms.
        if (map != null) {
            Integer configuredMin = (Integer) map.get("min_value");
            if (configuredMin != null) {
                minValue = configuredMin.intValue();
            }
        }
        int maxValue = 20000;
        if (map != null) {
            Integer configuredMax = (Integer) map.get("max_value");
            if (configuredMax != null) {
                maxValue = configuredMax.intValue();
            }
        }
        // The lower bound belongs to the normal band. With the defaults, 999 gives short_duration,
        // 1000 and 20000 give normal_duration, and 20001 gives long_duration.
        if (duration < minValue) {
            return "short_duration";
        }
        if (duration <= maxValue) {
            return "normal_duration";
        }
        return "long_duration";
    }
}
