package com.dalveren.arch.network

/**
 * Whether the network layer reports image request metrics; while it does, the TCP command-name
 * tables (CommandNames) are not filled. Off unless set.
 */
object ImageMetricsReporter {
    @Volatile
    @JvmField
    var enabled = false

    @JvmStatic
    fun isEnabled(): Boolean = enabled
}
