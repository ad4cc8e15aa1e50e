package com.dalveren.luban.provider

/** The app's choice of who reports the network and image records: the monitor itself or the app. */
interface ReportTypeProvider {

    enum class ReportType {
        /** The monitor reports them. */
        INNER,
        /** The app reports them through its own channel. */
        OUTER
    }

    fun networkMonitor(): ReportType

    fun imageMonitor(): ReportType
}
