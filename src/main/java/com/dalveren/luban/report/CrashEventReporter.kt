package com.dalveren.luban.report

import com.dalveren.luban.api.CustomEventApi
import com.dalveren.luban.api.custom.CustomEvent
import com.dalveren.luban.base.filecache.extension.FileCacheExtension
import com.dalveren.luban.base.logger.LLog

/**
 * Reports the stages of one crash-related event as custom events (9016): each carries the report
 * type, the event id, the native id and the session id, then the stage's own values.
 */
class CrashEventReporter(
    private val id: String,
    private val type: ReportType,
    private val nativeId: String
) {
    fun reportEvent(stage: (CustomEvent) -> Unit) {
        val event = CustomEventApi().newEvent(CRASH_EVENT_TYPE)
        if (event == null) {
            LLog.error(TAG, "Fail to Create CrashEvent($CRASH_EVENT_TYPE) for ${type.name}.")
            return
        }
        event.addValue(type.name.lowercase())
        event.addValue(id)
        event.addValue(nativeId)
        event.addValue(runCatching { FileCacheExtension.sessionId.value }.getOrDefault("unknown"))
        stage(event)
        event.report()
    }

    private companion object {
        const val TAG = "CrashEventReporter"
        const val CRASH_EVENT_TYPE = 9016
    }
}
