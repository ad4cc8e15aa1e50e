package com.dalveren.luban.module.koom.data

import com.google.gson.Gson
import com.dalveren.luban.common.constant.ReportUrlBuilder
import com.dalveren.luban.common.model.PreReportPayload
import com.dalveren.luban.common.model.ReportData
import com.dalveren.luban.common.model.common.DataOuterClass

/**
 * The meta info of a dump file, sent as JSON before the file itself: the app, device, session and
 * user it comes from, the dump's time and reason, and the file's name and size.
 */
class FileMetaParam : ReportData {
    var appVersion: String = ""
    var buildUuid: String = ""
    var createAt: Long = 0L
    var deviceId: String = ""
    var dumpReason: String = ""
    var fileName: String = ""
    var fileSize: Long = 0L
    var issueType: String = ""
    var osVersion: String = ""
    var region: String = ""
    var sessionId: String = ""
    var userId: String = ""

    override fun isHTTPData(): Boolean = true

    override fun isPbData(): Boolean = false

    override fun getData(): PreReportPayload? = null

    override suspend fun mapToJsonData(): String? = Gson().toJson(this)

    override suspend fun mapToPbData(): DataOuterClass.Data? = null

    override fun taskName(): String = "KOOM_FILE_META"

    override fun reportUrl(): String = ReportUrlBuilder.build("file")
}
