package com.dalveren.luban.api.aptlog

/** The app-log module: the upload tasks the server hands out, and the reports of their progress. */
interface AptLogModuleApi {
    /** Reports that the app-log reporting has started; called once the monitors are installed. */
    fun logReportInit()

    /** Asks for the pending upload tasks, with [params] as extra query values, and hands them to [uploader]. */
    fun fetchLogTaskWithMap(params: Map<String, Any?>?, uploader: AptLogUploader?)

    /** Runs the upload [task] at [priority]; [callback] hears how it ended. */
    fun handleLogTask(task: AptLogTask, priority: Int, extra: Map<String, Any?>?, callback: AptLogCallback?)

    /** Tracks one step of an app-log upload. */
    fun reportLogTrackerInfoWithTrackType(
        event: String,
        step: String,
        traceId: String,
        cost: String,
        error: String,
        trackType: Int
    )
}
