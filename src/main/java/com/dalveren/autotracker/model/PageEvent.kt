package com.dalveren.autotracker.model

/** One visit of a page: its id, the page and visit it came from, and what the end of the visit adds. */
class PageEvent(
    val id: String,
    val refererId: String,
    var pageType: String,
    val refererPageType: String
) {
    var startTime: Long = 0
    var startElapsedRealtime: Long = 0
    var duration: Long = 0
    var extra: String = ""
    var leaveInfo: String? = null
}
