package com.dalveren.luban.module.rnlag.data

/**
 * What the RN lag monitor measured on one page: the smoothness of the scrolling and of all frames
 * (1.00 = every frame on time), the time lost to dropped frames and the scroll time (millis),
 * the page's time (millis) and the frames that dropped badly while scrolling.
 */
data class RNLagInfo(
    val pageName: String?,
    val fromPage: String?,
    val scrollRate: String,
    val overallRate: String,
    val scrollDropMillis: Long,
    val overallDropMillis: Long,
    val scrollMillis: Long,
    val pageMillis: Long,
    val severeDropCount: Long
)
