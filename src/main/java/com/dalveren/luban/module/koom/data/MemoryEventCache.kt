package com.dalveren.luban.module.koom.data

import com.dalveren.luban.common.model.ReportInfo

/**
 * One memory-monitor event: its [MemoryEventType] (ordinal and name), the dump or upload key, and
 * what the step adds (error text, extra info, ceiling reasons).
 */
data class MemoryEventCache(
    var eventType: Int = 0,
    var eventName: String = "",
    var key: String = "",
    var errorMsg: String = "",
    var extraInfo: String = "",
    var cellingReasons: String = ""
) : ReportInfo
