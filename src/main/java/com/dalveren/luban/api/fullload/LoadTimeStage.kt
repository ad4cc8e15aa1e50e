package com.dalveren.luban.api.fullload

/**
 * One detection round of a page's full load: when its content and images finished loading (ms
 * after the load began), whether every visible view is loaded, and the loaded views counted and
 * measured by kind. Each count pair is (loaded views, loaded views within the visible screen);
 * each rate is the loaded share (0..1) of the kind's area, over all views and over the visible ones.
 */
data class LoadTimeStage(
    val loadTime: Long = 0L,
    val imageLoadTime: Long = 0L,
    val isFullLoad: Boolean = false,
    /** [FULL_STATE_NONE], [FULL_STATE_PARTIAL] or [FULL_STATE_FULL]. */
    val fullState: Int = FULL_STATE_NONE,
    val controlCount: Int = 0,
    val visibleControlCount: Int = 0,
    val imgCount: Int = 0,
    val imgVisibleCount: Int = 0,
    val textCount: Int = 0,
    val textVisibleCount: Int = 0,
    val videoCount: Int = 0,
    val videoVisibleCount: Int = 0,
    val areaRate: Float = 0f,
    val visibleAreaRate: Float = 0f,
    val imgAreaRate: Float = 0f,
    val imgVisibleAreaRate: Float = 0f,
    val textAreaRate: Float = 0f,
    val textVisibleAreaRate: Float = 0f,
    val videoAreaRate: Float = 0f,
    val videoVisibleAreaRate: Float = 0f,
) {
    companion object {
        /** No visible view has loaded yet. */
        const val FULL_STATE_NONE = 0

        /** Some visible views have loaded. */
        const val FULL_STATE_PARTIAL = 1

        /** Every visible view has loaded. */
        const val FULL_STATE_FULL = 2
    }
}
