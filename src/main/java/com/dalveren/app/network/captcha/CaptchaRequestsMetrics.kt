/*
 * Timing record for one blocked request; start defaults to its creation time in milliseconds, and
 * action stays -1 until set.
 */
package com.dalveren.app.network.captcha

data class CaptchaRequestsMetrics(
    var requestID:String = "",
    var start:Double = System.currentTimeMillis().toDouble(),
    var end:Double = 0.0,
    var action:Double = -1.0
)
