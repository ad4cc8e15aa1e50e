package com.dalveren.luban.module.fps.data

/**
 * What the fps monitor measured on one page or scene: the frames seen, how long it watched
 * (millis), the smoothness of all frames and of the scrolling ones (the rate calculator's form,
 * 1.00 = every frame on time), and the page it came from.
 */
data class FpsInfo(
    val name: String,
    val fromPage: String?,
    val frameCount: Int,
    val durationMillis: Long,
    val overallRate: String,
    val scrollRate: String
) {
    /** Frames per second over the watched time, -1 when nothing was watched. */
    val fps: Int
        get() = if (durationMillis <= 0L) -1 else (frameCount * 1000L / durationMillis).toInt()
}
