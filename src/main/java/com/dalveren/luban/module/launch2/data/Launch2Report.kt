package com.dalveren.luban.module.launch2.data

import com.dalveren.luban.base.gson.GsonHelper
import com.dalveren.luban.common.constant.ReportUrlBuilder
import com.dalveren.luban.common.model.PreReportPayload
import com.dalveren.luban.common.model.ReportData
import com.dalveren.luban.common.model.common.DataOuterClass

/**
 * One launch as the launch monitor sends it, as JSON to the launch receiver: its id, the page it
 * landed on, the event that sent it, its times (uptime millis: class load, application attach,
 * create and created), its extra values, the callers of its first activities, the process, and the
 * extra info the app set ([info]).
 */
class Launch2Report(
    val launchId: String,
    val page: String,
    val event: Int,
    val launchStart: Long,
    val attach: Long,
    val create: Long,
    val init: Long,
    val extras: Map<String, Any>,
    val callers: List<ActivityCallerInfo>,
    val process: AppProcessInfo,
    val info: Launch2Info
) : ReportData {

    override fun isHTTPData(): Boolean = true

    override fun isPbData(): Boolean = false

    override fun getData(): PreReportPayload? = null

    override suspend fun mapToJsonData(): String? = GsonHelper.toJson(this)

    override suspend fun mapToPbData(): DataOuterClass.Data? = null

    override fun taskName(): String = "LAUNCH2"

    override fun reportUrl(): String = ReportUrlBuilder.build("launch")
}
