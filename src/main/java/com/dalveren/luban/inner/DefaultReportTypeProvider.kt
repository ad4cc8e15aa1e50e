package com.dalveren.luban.inner

import com.dalveren.luban.provider.ReportTypeProvider
import com.dalveren.luban.provider.ReportTypeProvider.ReportType

/** The report type when the host gives none: the host has no channel, so the monitor reports network and image records itself. */
class DefaultReportTypeProvider : ReportTypeProvider {
    override fun networkMonitor(): ReportType = ReportType.INNER

    override fun imageMonitor(): ReportType = ReportType.INNER
}
