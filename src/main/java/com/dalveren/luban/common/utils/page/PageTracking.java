package com.dalveren.luban.common.utils.page;

import org.jetbrains.annotations.NotNull;

/**
 * A page that tells the page trackers its id and whether it is transparent.
 */
public interface PageTracking {
    @NotNull
    PageTrackingInfo getPageTrackingInfo();
}
