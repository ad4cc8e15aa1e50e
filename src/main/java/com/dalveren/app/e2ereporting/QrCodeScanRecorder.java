/*
 * Holds process-wide scan and startup state in static fields and builds scan-related reporting
 * values. getLoginMethod turns session flags into a label, appendRedirectTs stamps a URL with the
 * current time, and trackScanFlowDuration lets a caller fill a duration metric before it is sent
 * to CyberEyeManager.
 */
package com.dalveren.app.e2ereporting;

import android.net.Uri;

import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

import com.dalveren.sdk.util.SdkUtil;
import com.ixbevo.cybereye.CyberEyeManager;
import com.ixbevo.cybereye.record.Labels;
import com.ixbevo.cybereye.record.Metric;

public final class QrCodeScanRecorder {
    @NotNull
    public static RnSdkStatus rnStatus = RnSdkStatus.UNKNOWN;
    public static long timestamp;
    public static boolean deeplink;
    public static boolean pn;
    /** When the home page had its largest paint (SystemClock.elapsedRealtime); 0 until then. */
    public static long homeLcpTimestamp;
    /** Each scan duration is reported once per process; these are set once it has been. */
    public static boolean appCreateDurationRecorded;
    public static boolean homeLcpDurationRecorded;
    @NotNull
    public static final QrCodeScanRecorder INSTANCE = new QrCodeScanRecorder();

    /**
     * Flags are tested in a fixed priority, so when several are set the first true one decides the
     * label; with none set the result is "autologin".
     */
    public static final String getLoginMethod() {
        if (androidx.cardview.AppSessionState.d) {
            return "deeplink";
        }

        if (androidx.cardview.AppSessionState.e) {
            return "PN";
        }

        if (androidx.cardview.AppSessionState.b) {
            return "manuallogin";
        }

        return "autologin";
    }

    public static final String appendRedirectTs(String url) {
        // Null or empty input is returned as it is, with no timestamp added.
        if (url == null || url.length() == 0) {
            return url;
        }

        // The case-sensitive substring test also matches "redirect_ts" in a path or another
        // parameter name, and then the URL is left unchanged.
        if (StringsKt.contains(url, "redirect_ts", false)) {
            return url;
        }

        String t = String.valueOf(System.currentTimeMillis());
        Map<String, String> urlParamMap = MapsKt.mapOf(new Pair<String, String>("redirect_ts", t));
        // If parsing or building fails, the error is logged and the original URL is returned.
        try {
            String ret;

            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> entry : urlParamMap.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            ret = builder.build().toString();
            SdkUtil.logDebugPrefixed("QRCodeScanRecorder", "appendUrlParams, url:" + url + ", ret:" + ret);
            url = ret;
        } catch (Throwable error) {
            SdkUtil.logErrorPrefixedThrowable("QRCodeScanRecorder", "appendUrlParams, error", error);
        }

        return url;
    }

    public final void trackScanFlowDuration(Function2<? super Metric, ? super Labels, Unit> invoke) {
        // The metric starts with an empty name and the current wall-clock time; the callback runs
        // synchronously to set its labels and values before reportMetric sends it.
        Metric m = new Metric("", new Labels(), null, System.currentTimeMillis());
        m.setName("n_scan_qr_code_flow_duration");
        invoke.invoke(m, m.getLabels());
        CyberEyeManager.INSTANCE.reportMetric(m);
    }
}
