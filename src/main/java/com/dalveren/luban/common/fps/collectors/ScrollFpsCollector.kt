package com.dalveren.luban.common.fps.collectors

/**
 * The frames of one scene's scrolling: a smooth-rate calculator whose scroll buckets are the
 * scene's drop frames and whose rate of them is the scrolling fluency rate.
 */
class ScrollFpsCollector(private val sceneName: String) : SmoothRateCalculator(false) {

    fun getSceneName(): String = sceneName

    fun getDropFrames(): LongArray = getScrollCounts()

    fun calculateFluencyRate(dropFrames: LongArray): String = formatRate(dropFrames)
}
