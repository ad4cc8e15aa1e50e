package com.dalveren.alpha.alphastart

import com.dalveren.alpha.alphastart.aspect.AspectRecord
import com.dalveren.alpha.alphastart.task.TaskRecordManager
import com.google.gson.JsonObject

/**
 * Reports the launch: the marked launch steps (AspectRecorder's records) with their durations go,
 * as one record under "store", to the task record manager's uploader, or without one to the upload
 * listener; with neither the report goes nowhere. Durations use the monotonic clocks when [useSystemClock] holds, else wall
 * time.
 */
class AlphaManager(
    val recordManager: TaskRecordManager?,
    val listener: TaskRecordManager.TaskUploadListener?,
    val extraInfo: JsonObject?
) {

    @JvmField
    var useSystemClock = true

    fun report(records: Map<String, AspectRecord>, traces: Map<*, *>?, timestamp: Long) {
        val store = JsonObject()
        for ((name, record) in records) {
            store.add(name, toJson(record))
        }
        val report = JsonObject()
        report.add("store", store)
        if (!traces.isNullOrEmpty()) {
            val traceJson = JsonObject()
            for ((key, value) in traces) {
                traceJson.addProperty(key.toString(), value.toString())
            }
            report.add("traces", traceJson)
        }
        report.addProperty("timestamp", timestamp)
        val extra = extraInfo?.deepCopy() ?: JsonObject()
        extra.addProperty("useSystemClock", useSystemClock)
        // The record manager's uploader wraps the steps under "store" itself.
        if (recordManager != null) {
            recordManager.uploadTasks(store, extra)
        } else {
            listener?.onTaskUpload(report, extra)
        }
    }

    /** One step: its start, its end (0 while running) and its duration once it has ended. */
    private fun toJson(record: AspectRecord): JsonObject {
        val start = if (useSystemClock) record.startElapsedRealtime else record.startTimeMillis
        val end = if (useSystemClock) record.endElapsedRealtime else record.endTimeMillis
        val json = JsonObject()
        json.addProperty("st", start)
        json.addProperty("et", end)
        if (end > 0L) {
            json.addProperty("dur", end - start)
        }
        return json
    }

    companion object {
        /** The manager shared by the launch steps; made on first use with nothing attached. */
        @JvmField
        var instance: AlphaManager? = null
    }
}
