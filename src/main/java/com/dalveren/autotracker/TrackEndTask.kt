/*
 * Runnable that finishes the page event TrackStartTask stored under the same key, filling page
 * type, extra text, leave info and duration before reporting it; if no event is stored it does
 * nothing, and exceptions are only logged.
 */
package com.dalveren.autotracker

import com.dalveren.autotracker.interfaces.TagProvider
import com.dalveren.shopeetracker.utils.Logger

class TrackEndTask(
    val key: String,
    val provider: TagProvider?,
    val pageType: String,
    val timestamp: Long
) : Runnable {
    override fun run() {
        try {
            val pageEvent = AutoTrackerDefaults.findEvent(key)
            pageEvent?.apply {
                val endTag = StringBuilder("")
                provider?.apply {
                    // Page type is only filled when still empty, e.g. Home with tag a becomes
                    // Home|a, while an empty tag leaves Home.
                    if (pageEvent.pageType.isEmpty()) {
                        val tag = tag()
                        pageEvent.pageType = if (tag.isNullOrEmpty()) {
                            this@TrackEndTask.pageType
                        } else {
                            "${this@TrackEndTask.pageType}|$tag"
                        }
                    }
                    endTag.append(props ?: "")
                }
                extra = endTag.toString()
                leaveInfo = AutoTrackerDefaults.leaveInfo
                // Both values are elapsed realtime in milliseconds, e.g. 13500 − 10000 gives a
                // duration of 3500.
                duration = timestamp - startElapsedRealtime
                AutoTrackerDefaults.report(this)
            }
        } catch (e: Exception) {
            Logger.debug(e)
        }
    }
}
