package com.dalveren.luban.common.lcp

/** A traversal monitor's answer for one round: traverse the views now, stop monitoring, or wait. */
enum class MonitorResult {
    CONTINUE,
    STOP,
    SKIP
}
