package com.dalveren.luban.api.aptlog

/** Stands for the app-log module while it is not deployed: there are no tasks, and uploads fail. */
class DefaultAptLogModuleApi : AptLogModuleApi {
    override fun logReportInit() {}

    override fun fetchLogTaskWithMap(params: Map<String, Any?>?, uploader: AptLogUploader?) {}

    override fun handleLogTask(task: AptLogTask, priority: Int, extra: Map<String, Any?>?, callback: AptLogCallback?) {
        callback?.onFailed("apt log module is not deployed")
    }

    override fun reportLogTrackerInfoWithTrackType(
        event: String,
        step: String,
        traceId: String,
        cost: String,
        error: String,
        trackType: Int
    ) {}
}
