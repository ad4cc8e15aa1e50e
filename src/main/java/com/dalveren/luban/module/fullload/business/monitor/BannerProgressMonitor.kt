package com.dalveren.luban.module.fullload.business.monitor

/**
 * A banner (carousel) view of the page: it counts as loaded once the banner it currently shows is,
 * whatever its other pages hold; its answer replaces the full-load monitor's own check of the view.
 */
interface BannerProgressMonitor {
    fun isCurrentBannerLoaded(): Boolean
}
