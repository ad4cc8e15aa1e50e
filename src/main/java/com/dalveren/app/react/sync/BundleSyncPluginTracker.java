/*
 * Builds the same error codes, tags and six-value layout as BundleSyncPluginReporter. It sends
 * them as type 9003 through the service's rnMainService.reportMetrics. A metric is sent only when
 * the service is ready and that field is non-null, and is dropped otherwise. Any Throwable is
 * swallowed, so tracking never fails the caller.
 */
package com.dalveren.app.react.sync;

import com.ixtefen.reactpush.util.PluginTrackListener;
import com.dalveren.app.IRNMainService;
import com.dalveren.app.util.DeviceUtils;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class BundleSyncPluginTracker implements PluginTrackListener {
    public final NewBundleSyncService service;

    public BundleSyncPluginTracker(NewBundleSyncService service) {
        this.service = service;
    }

    @Override
    public final void onPluginInstall(@NotNull String pluginName, boolean successful, long startTime, long endTime) {
        try {
            // 0 on success, -10 when getNetworkType returns 0, otherwise -200; e.g. a failure on
            // network type 1 gives -200.
            double errorCode = successful ? 0.0 : (DeviceUtils.getNetworkType() == 0L) ? -10.0 : -200.0;
            List<String> tags = CollectionsKt.listOf(pluginName);
            List<Double> values = CollectionsKt.listOf(1.0, errorCode, 0.0,
                    (double) startTime, (double) endTime, (double) (endTime - startTime));

            // Readiness is checked before rnMainService is read; a metric sent before readiness is
            // not kept for later.
            if (service.isReady()) {
                IRNMainService rnMainService = service.rnMainService;
                if (rnMainService != null) {
                    rnMainService.reportMetrics(9003,
                            CollectionsKt.toDoubleArray(values), tags);
                }
            }
        } catch (Throwable ignore) {
        }
    }

    @Override
    public final void onPluginDownload(@NotNull String pluginName, boolean successful, long length,
                  long startTime, long endTime, int flags, Integer statusCode, String etag,
                  String lastModified) {
        try {
            // The no-network check comes before the status code, so type 0 gives -10 even when a
            // status such as 500 is present.
            double errorCode = successful
                    ? 0.0
                    : (DeviceUtils.getNetworkType() == 0L) ? -10.0 : ((statusCode != null)
                            ? (double) statusCode : -200.0);
            // Empty strings stand in for a null etag or lastModified, keeping four tags in a fixed
            // order.
            List<String> tags = CollectionsKt.listOf(pluginName,
                    String.valueOf(flags),
                    (etag != null) ? etag : "",
                    (lastModified != null) ? lastModified : "");
            List<Double> values = CollectionsKt.listOf(0.0, errorCode,
                    (double) length, (double) startTime,
                    (double) endTime, (double) (endTime - startTime));

            if (service.isReady()) {
                IRNMainService rnMainService = service.rnMainService;
                if (rnMainService != null) {
                    rnMainService.reportMetrics(9003,
                            CollectionsKt.toDoubleArray(values), tags);
                }
            }
        } catch (Throwable ignore) {
        }
    }
}
