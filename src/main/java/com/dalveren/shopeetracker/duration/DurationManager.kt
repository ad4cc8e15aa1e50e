package com.dalveren.shopeetracker.duration

import com.dalveren.shopeetracker.duration.model.PageEndModel
import com.dalveren.shopeetracker.duration.model.PageStartModel
import com.dalveren.shopeetracker.duration.model.PageUpdateModel
import com.dalveren.shopeetracker.duration.model.SectionHiddenModel
import com.dalveren.shopeetracker.duration.model.SectionShowModel
import com.dalveren.shopeetracker.eventhandler.EventStore
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager
import com.dalveren.shopeetracker.utils.GsonUtils

/**
 * Measures how long pages and their sections stay visible. A page's record is kept when it ends:
 * its duration, the data of its start and updates, and the visible time of each section.
 * A model without a timestamp counts as now.
 */
object DurationManager {
    private class Page(val type: String?, val start: Long) {
        val data = LinkedHashMap<String, Any?>()
        val sectionStart = HashMap<String, Long>()
        val sectionTime = LinkedHashMap<String, Long>()
    }

    private val pages = HashMap<String, Page>()

    /** The id token the current page reported last (see TokenTask). */
    @Volatile
    @JvmStatic
    var currentPageId: String? = null

    private fun time(t: Long) = if (t > 0) t else System.currentTimeMillis()

    @JvmStatic
    fun trackPageStart(model: PageStartModel) {
        val id = model.page_id ?: return
        synchronized(pages) {
            pages[id] = Page(model.page_type, time(model.timestamp)).also { p -> model.data?.let { p.data.putAll(it) } }
        }
    }

    @JvmStatic
    fun trackPageUpdate(model: PageUpdateModel) {
        val id = model.page_id ?: return
        synchronized(pages) { model.data?.let { pages[id]?.data?.putAll(it) } }
    }

    @JvmStatic
    fun trackSectionShow(model: SectionShowModel) {
        val id = model.page_id ?: return
        val section = model.section_id ?: return
        synchronized(pages) { pages[id]?.sectionStart?.put(section, time(model.timestamp)) }
    }

    @JvmStatic
    fun trackSectionHidden(model: SectionHiddenModel) {
        val id = model.page_id ?: return
        val section = model.section_id ?: return
        synchronized(pages) {
            val page = pages[id] ?: return
            val start = page.sectionStart.remove(section) ?: return
            page.sectionTime[section] = (page.sectionTime[section] ?: 0L) + (time(model.timestamp) - start)
        }
    }

    /** Ends the page, closes its visible sections at the same time, and keeps its record. */
    @JvmStatic
    fun trackPageEnd(model: PageEndModel) {
        val id = model.page_id ?: return
        val end = time(model.timestamp)
        val page = synchronized(pages) { pages.remove(id) } ?: return
        for ((section, start) in page.sectionStart) {
            page.sectionTime[section] = (page.sectionTime[section] ?: 0L) + (end - start)
        }
        val record = linkedMapOf(
            "operation" to "page_duration",
            "page_id" to id,
            "page_type" to (model.page_type ?: page.type),
            "duration" to end - page.start,
            "sections" to page.sectionTime,
            "data" to page.data
        )
        EventStore.add(EventTypeStrategyManager.TYPE_UBT, GsonUtils.toJson(record, false), end)
    }
}
