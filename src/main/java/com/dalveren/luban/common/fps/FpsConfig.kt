package com.dalveren.luban.common.fps

/**
 * How the variable smooth-rate collector buckets frames: a frame of c intervals goes to the first
 * bucket whose threshold is at least c (the last takes the rest).
 */
object FpsConfig {
    @JvmStatic
    var varEnabled: Boolean = false

    @JvmStatic
    var bucketThresholds: List<Int> = listOf(1, 2, 4, 6, 8, 16, 24, 32, Int.MAX_VALUE)
}
