package com.dalveren.addon.bitracker

import com.google.gson.JsonObject
import com.dalveren.addon.bitracker.proto.ConfigResult
import com.dalveren.addon.bitracker.proto.TrackedEvent
import com.dalveren.addon.bitracker.proto.TrackerResult
import com.dalveren.addon.bitracker.proto.TrackerStatus

/**
 * BI tracking for pages: user actions, payloads, realtime events, page and section durations,
 * and sampled performance events. Each String argument is one event as JSON.
 */
interface BiTracker {
    fun logUserAction(data: String)

    fun logPayload(payload: JsonObject)

    fun reportRealtime(data: String)

    fun parseRcmdConfigs(jsonString: String): ConfigResult

    fun reportPageStart(jsonString: String): TrackerResult

    fun reportPageEnd(jsonString: String): TrackerResult

    fun reportPageUpdate(jsonString: String): TrackerResult

    fun reportSectionShow(jsonString: String): TrackerResult

    fun reportSectionHidden(jsonString: String): TrackerResult

    fun reportPerformance(request: TrackedEvent): TrackerStatus
}
