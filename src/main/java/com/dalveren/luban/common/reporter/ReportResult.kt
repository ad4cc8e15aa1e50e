package com.dalveren.luban.common.reporter

/** How a report went: the server took it, it could not be sent (kept to retry), or it was dropped. */
enum class ReportResult {
    DELIVERED,
    UNDELIVERED,
    DROPPED,
}
