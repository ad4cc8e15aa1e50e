package com.dalveren.app.apm.api

import com.dalveren.luban.provider.ReportTypeProvider
import com.dalveren.luban.provider.ReportTypeProvider.ReportType

/**
 * The app's report types: the app hands its network (TcpNetworkReporter) and image
 * (ImageLoadMonitor) records to the monitor, so the monitor reports both.
 */
class AppReportTypeProvider : ReportTypeProvider {
    override fun networkMonitor(): ReportType = ReportType.INNER

    override fun imageMonitor(): ReportType = ReportType.INNER
}
