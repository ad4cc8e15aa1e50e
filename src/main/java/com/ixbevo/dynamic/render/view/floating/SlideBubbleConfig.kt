/*
 * Timing and look of the slide-bubble mode; times are in milliseconds, and animationDistance
 * passes through b_2.k before use.
 */
package com.ixbevo.dynamic.render.view.floating

data class SlideBubbleConfig(
    val animationDurationTime: Long = 500,
    val animationAlpha: Float = .4f,
    val animationDistance: Float = 70f,
    val animationRevealTime: Long = 3000,
    val animationTopRevealTime: Long = 0
)
