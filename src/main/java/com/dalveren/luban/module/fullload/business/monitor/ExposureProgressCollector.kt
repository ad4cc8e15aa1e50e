package com.dalveren.luban.module.fullload.business.monitor

/**
 * A view of the page that knows itself whether the content it has shown (exposed) so far is loaded,
 * e.g. a list whose items load on their own; its answer replaces the full-load monitor's own
 * check of the view.
 */
interface ExposureProgressCollector {
    fun isExposureLoaded(): Boolean
}
