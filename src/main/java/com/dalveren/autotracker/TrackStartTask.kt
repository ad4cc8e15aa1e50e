/*
 * Runnable that opens a page event when a page is shown: it builds the page tag, picks the
 * referer, gives the event a fresh id and start times, then stores it by key and records it as
 * current in AutoTrackerDefaults.
 */
package com.dalveren.autotracker

import com.dalveren.autotracker.interfaces.TagProvider
import com.dalveren.autotracker.model.PageEvent
import com.dalveren.shopeetracker.utils.Logger
import java.util.UUID

class TrackStartTask(
    val pageName: String,
    val provider: TagProvider?,
    val key: String,
    val timestamp: Long,
    val elapsedRealtime: Long,
) : Runnable {
    override fun run() {
        try {
            // The tag is pageName alone, or pageName|providerTag when the provider's tag is
            // non-empty.
            val tag = provider?.let {
                val providerTag: String = it.tag()
                if (providerTag.isNotEmpty()) {
                    "$pageName|$providerTag"
                } else {
                    pageName
                }
            } ?: pageName
            val currentEvent = AutoTrackerDefaults.findEvent(key)
            val originFrontPage: String
            val originPage: String
            // A key that already holds an event keeps that event's referer, so resuming the same
            // page again does not make the page its own referer.
            if (currentEvent == null) {
                originFrontPage = AutoTrackerDefaults.currentPageType
                originPage = AutoTrackerDefaults.currentEventId
            } else {
                originFrontPage = currentEvent.refererPageType
                originPage = currentEvent.refererId
            }
            AutoTrackerDefaults.currentPageType = tag

            // A random UUID followed by the timestamp gives each start a distinct event id.
            val startTag = "${UUID.randomUUID()}$timestamp"
            val pageEvent = PageEvent(startTag, originPage, tag, originFrontPage)

            // only wall-clock times after 2021-01-01 00:00 (UTC+8) are recorded
            if (timestamp > 1609430400000L) {
                pageEvent.startTime = timestamp
            }
            pageEvent.startElapsedRealtime = elapsedRealtime

            // The globals are read above before being overwritten here, so the new event points at
            // the previous page.
            AutoTrackerDefaults.currentRefererId = originPage
            AutoTrackerDefaults.currentEventId = startTag
            AutoTrackerDefaults.putEvent(key, pageEvent)
        } catch (e: Exception) {
            Logger.debug(e)
        }
    }
}
