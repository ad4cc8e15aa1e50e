/*
 * Supplies an image-load callback that logs every event. While launch stats are collecting and the
 * launch_monitor_image_decoder config flag is on, it also registers one StatsMarker per image URL
 * in the shared LaunchStatsCache.markers map, bounded by maxSize.
 */
package com.dalveren.app.apm.image;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.launch.LaunchStatsCache;
import com.dalveren.app.application.shopeetask.AlphaLaunchConfig;
import com.dalveren.luban.api.image.ImageCallback;

import org.jetbrains.annotations.NotNull;

public final class ImageLoadMonitor {

    @NotNull
    public static final ImageCallback imageLoadListener = new ImageCallback() {
        @Override // com.dalveren.luban.api.image.ImageCallback
        public final void onImageLoad(@NotNull EventType eventType, @NotNull String url, long startTime, long cost) {
            AppLogger.log("LuBanMgr",
                    "onImageLoad, eventType: " + eventType + ", url:" + url + ", startTime: " + startTime + ", cost: " + cost);
            LaunchStatsCache launchStatsCache = LaunchStatsCache.INSTANCE;
            if (LaunchStatsCache.collecting) {
                if (AlphaLaunchConfig.getInstance(ShopeeApplication.getInstance()).getBoolean("launch_monitor_image_decoder")) {
                    // The capacity check runs before the key check, so once markers holds maxSize
                    // entries no further URLs are added; for example, with maxSize 50 and 50 URLs
                    // already tracked, a 51st URL is only logged.
                    if (LaunchStatsCache.markers.size() < LaunchStatsCache.maxSize) {
                        // A repeated URL keeps its first marker.
                        if (!LaunchStatsCache.markers.containsKey(url)) {
                            LaunchStatsCache.markers.put(url, new LaunchStatsCache.StatsMarker());
                        }
                        if ((LaunchStatsCache.StatsMarker) LaunchStatsCache.markers.get(url) != null
                                && eventType != EventType.DECODE) {
                            EventType downloadType = EventType.DOWNLOAD;
                        }
                    }
                }
            }
        }
    };
}
