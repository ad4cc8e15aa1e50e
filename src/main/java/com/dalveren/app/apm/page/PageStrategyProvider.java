/*
 * Chooses the PageTracker used for page information: ActivePageInfo when
 * FeatureToggles.useActivePageInfo is set, otherwise PageUtils.
 */
package com.dalveren.app.apm.page;

import com.dalveren.luban.common.utils.page.ActivePageInfo;
import com.dalveren.luban.common.utils.page.PageTracker;
import com.dalveren.luban.common.utils.page.PageUtils;
import com.dalveren.luban.toggle.FeatureToggles;

import org.jetbrains.annotations.NotNull;

public final class PageStrategyProvider {
    @NotNull
    public final PageTracker getPageStrategy() {
        // The flag is read on each call and nothing is cached here, so a change to the flag shows
        // on the next call.
        return FeatureToggles.useActivePageInfo ? ActivePageInfo.INSTANCE : PageUtils.INSTANCE;
    }

    /** The page tracker in force, as {@link #getPageStrategy()}. */
    @NotNull
    public final PageTracker get() {
        return getPageStrategy();
    }

}
