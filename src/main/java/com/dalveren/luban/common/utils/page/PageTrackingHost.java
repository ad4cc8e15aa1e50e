package com.dalveren.luban.common.utils.page;

import org.jetbrains.annotations.NotNull;

/**
 * An activity or view that hosts a tracked page.
 */
public interface PageTrackingHost {
    @NotNull
    PageTracking getPageTracking();
}
