package com.dalveren.luban.module.fullload.business.monitor

import java.util.Random

/**
 * The full-load monitor's settings in force; [monitor] stays null until a config holding them has
 * been loaded, and the monitor then runs on its defaults with every sampled feature off.
 */
internal object FullLoadConfig {

    @Volatile
    var monitor: Monitor? = null

    /**
     * Whether a sampled feature is on for this page: the rate that [rate] picks from the config is
     * a percent; 0 or no config is off, 100 and above always on.
     */
    fun sampleSwitch(rate: Monitor.() -> Int): Boolean {
        val percent = monitor?.rate() ?: return false
        return percent >= 100 || (percent > 0 && Random().nextInt(100) < percent)
    }

    data class Monitor(
        /** How long (ms) a page's load is watched at most. */
        var detectionDuration: Long = 0L,
        /** The interval (ms) between two detections of a page's views. */
        var periodInterval: Long = 200L,
        /** Page tag (or "ALL") to the most screenshots taken of it. */
        var screenShotWhiteList: Map<String, Int>? = null,
        /** Whether views covering one another count their shared area once. */
        var calOverlappingArea: Boolean = false,
        var stagesSampleRate: Int = 0,
        var screenShotSampleRate: Int = 0,
    )
}
