package com.dalveren.luban.api.nonfatal

/** Stands for the non-fatal monitor while it is not deployed: reports go nowhere. */
class NoOpNonFatalModuleApi : NonFatalModuleApi {
    override fun report(
        throwable: Throwable,
        reportType: NonFatalModuleApi.ReportType,
        extra: Map<String, String>,
        criticalNonFatalIssueId: String?
    ) {
    }
}
