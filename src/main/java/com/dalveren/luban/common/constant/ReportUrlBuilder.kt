package com.dalveren.luban.common.constant

import com.dalveren.luban.common.utils.app.AppInfoHolder

/**
 * Builds the addresses that the monitor's reports are posted to. The host is [baseUrlOverride]
 * when set, else the system property "luban.report.url" (a setting that points it at this
 * machine), else the report host.
 */
object ReportUrlBuilder {

    private const val REPORT_HOST = "https://apm.tracker.example"

    /** The app id of the host app, whose reports go to the plain (not multi-app) receivers. */
    private const val DEFAULT_APP_ID = 0

    /** Regions that have a report receiver. */
    @JvmField
    val supportedRegions: Set<String> =
        setOf("sg", "my", "th", "tw", "id", "vn", "ph", "br", "mx", "co", "cl")

    @Volatile
    @JvmStatic
    var baseUrlOverride: String? = null

    @JvmStatic
    val instance: ReportUrlBuilder
        get() = this

    @JvmStatic
    fun getBaseUrl(): String = baseUrlOverride ?: System.getProperty("luban.report.url", REPORT_HOST)

    /** Whether [appId] is the host app, whose reports use the plain receiver paths. */
    @JvmStatic
    fun isDefaultApp(appId: Int): Boolean = appId == DEFAULT_APP_ID

    /** The receiver of the [eventType] reports of this app. */
    fun build(eventType: String): String {
        val appId = AppInfoHolder.getAppId()
        return getBaseUrl() + if (isDefaultApp(appId)) {
            "/$eventType-receiver/api/v1/receiver/android/$appId/signature"
        } else {
            "/multi-app/$eventType-receiver/api/v1/receiver/android/$appId/signature"
        }
    }
}
