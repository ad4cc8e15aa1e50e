package com.dalveren.luban.api.nonfatal

/** The non-fatal exception monitor: reports caught exceptions with their extras. */
interface NonFatalModuleApi {

    enum class ReportType {
        DEFAULT,
        CRITICAL
    }

    fun report(
        throwable: Throwable,
        reportType: ReportType = ReportType.DEFAULT,
        extra: Map<String, String> = emptyMap(),
        criticalNonFatalIssueId: String? = null
    )
}
