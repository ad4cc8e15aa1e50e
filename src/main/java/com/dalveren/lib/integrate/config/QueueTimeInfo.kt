/*
 * Holds wall-clock and uptime milliseconds, both captured when an instance is created.
 */
package com.dalveren.lib.integrate.config

import android.os.SystemClock

data class QueueTimeInfo(
    val startTime: Long = System.currentTimeMillis(),
    val startUpTime: Long = SystemClock.uptimeMillis()
)
