/*
 * Logs plugin install and download outcomes and reports each one as LuBan custom event 9003. Both
 * methods use the same error codes. Both use six values: a kind flag (1 install, 0 download),
 * error code, size, start, end and duration.
 */
package com.dalveren.app.react.sync;

import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.util.PluginTrackListener;
import com.dalveren.app.apm.LuBanMgr;
import com.dalveren.app.util.DeviceUtils;
import com.dalveren.luban.api.custom.CustomEvent;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class BundleSyncPluginReporter implements PluginTrackListener {
    @Override
    public final void onPluginInstall(@NotNull String pluginName, boolean successful, long startTime, long endTime) {
        // Success gives 0; a failure gives -10 when getNetworkType returns 0, and otherwise -200;
        // e.g. a failed install on network type 2 gives -200.
        double errorCode = successful ? 0.0 : (DeviceUtils.getNetworkType() == 0L) ? -10.0 : -200.0;

        ReactPush.logger.info("Plugin install: " + pluginName +
                " successful=" + successful +
                " errorCode=" + errorCode +
                " from " + startTime + " to " + endTime);

        // Each builder step can return null; the chain stops at the first null, and nothing is
        // reported.
        CustomEvent event = LuBanMgr.getCustomTracker().getApi().newEvent(9003);
        if (event != null) {
            event = event.withTag(pluginName);
            if (event != null) {
                // Install has no size, so the third slot is 0; the duration is end minus start,
                // e.g. 1000 to 1450 gives 450.
                event = event.withValues(CollectionsKt.listOf(1.0, errorCode, 0.0,
                        (double) startTime, (double) endTime, (double) (endTime - startTime)));
                if (event != null) {
                    event.report();
                }
            }
        }
    }

    @Override
    public final void onPluginDownload(@NotNull String pluginName, boolean successful, long length,
                  long startTime, long endTime, int flags, Integer statusCode, String etag,
                  String lastModified) {
        // Network type 0 wins over the status code; otherwise a failure with status 404 gives
        // 404.0, and a null status gives -200.
        double errorCode = successful
                ? 0.0
                : (DeviceUtils.getNetworkType() == 0L) ? -10.0 : ((statusCode != null)
                        ? (double) statusCode : -200.0);

        ReactPush.logger.info("Plugin download: " + pluginName +
                " (" + length + ") type=" + flags +
                " successful=" + successful +
                " errorCode=" + errorCode +
                " from " + startTime + " to " + endTime);

        CustomEvent event = LuBanMgr.getCustomTracker().getApi().newEvent(9003);
        if (event != null) {
            // Nulls in etag and lastModified become empty strings, so there are always four tags:
            // name, flags as text, etag, last modified.
            event = event.withTags(CollectionsKt.listOf(pluginName,
                    String.valueOf(flags),
                    (etag != null) ? etag : "",
                    (lastModified != null) ? lastModified : ""));
            if (event != null) {
                event = event.withValues(CollectionsKt.listOf(0.0, errorCode,
                        (double) length, (double) startTime,
                        (double) endTime, (double) (endTime - startTime)));
                if (event != null) {
                    event.report();
                }
            }
        }
    }
}
