package com.dalveren.autotracker

import com.dalveren.autotracker.model.PageEvent
import com.dalveren.shopeetracker.TrackerFactory
import com.dalveren.shopeetracker.model.EventDataSource
import java.util.concurrent.ConcurrentHashMap

/**
 * The auto tracker's shared state: the page shown now, the visit it belongs to, and the open
 * visits by page key. A visit is reported as an "auto_view" when it ends.
 */
object AutoTrackerDefaults {
    const val DEFAULT_CIV_ID = "-1"
    const val DEFAULT_LAST_CIV_ID = "-1"

    /** The page type of the last "view" event. */
    @Volatile
    @JvmField
    var DEFAULT_PAGE_TYPE = ""

    @Volatile
    @JvmField
    var currentPageType = ""

    @Volatile
    @JvmField
    var currentEventId = ""

    @Volatile
    @JvmField
    var currentRefererId = ""

    /** How the user left the page last (set by the app, e.g. "back"); null when unknown. */
    @Volatile
    @JvmField
    var leaveInfo: String? = null

    private val events = ConcurrentHashMap<String, PageEvent>()

    @JvmStatic
    fun findEvent(key: String): PageEvent? = events[key]

    @JvmStatic
    fun putEvent(key: String, event: PageEvent) {
        events[key] = event
    }

    /** Forgets the open visit of [key] (its page is gone). */
    @JvmStatic
    fun removeEvent(key: String) {
        events.remove(key)
    }

    /** Reports a finished visit and forgets it. */
    @JvmStatic
    fun report(event: PageEvent) {
        events.entries.removeAll { it.value === event }
        val source = EventDataSource()
        source.operation = "auto_view"
        source.page_type = event.pageType
        source.data = mapOf(
            "view_id" to event.id,
            "referer_id" to event.refererId,
            "referer_page_type" to event.refererPageType,
            "start_time" to event.startTime,
            "duration" to event.duration,
            "extra" to event.extra,
            "leave_info" to event.leaveInfo
        )
        TrackerFactory.getUbtTracker().report(source)
    }
}
