package com.dalveren.luban.module.javacrash.data

import com.dalveren.luban.base.gson.GsonHelper
import com.dalveren.luban.common.constant.ReportUrlBuilder
import com.dalveren.luban.common.model.PreReportPayload
import com.dalveren.luban.common.model.ReportData
import com.dalveren.luban.common.model.common.DataOuterClass
import com.dalveren.luban.common.model.portal.PortalInfo
import com.dalveren.luban.common.utils.page.PageUtils
import java.util.UUID

/**
 * One Java crash, non-fatal error or ANR as its module saved it: the portal JSON, posted unchanged to
 * the receiver of its first item's type ("java_crash", "non_fatal", "anr").
 */
class JavaCrashInfo(private val portalInfo: String, private val task: String) : ReportData {

    override fun isHTTPData(): Boolean = true

    override fun isPbData(): Boolean = false

    override fun getData(): PreReportPayload? = null

    override suspend fun mapToJsonData(): String = portalInfo

    override suspend fun mapToPbData(): DataOuterClass.Data? = null

    override fun taskName(): String = task

    override fun reportUrl(): String =
        ReportUrlBuilder.build(GsonHelper.fromJson(portalInfo, PortalInfo::class.java)?.items?.firstOrNull()?.type ?: "java_crash")

    companion object {
        internal fun stack(trace: Array<StackTraceElement>) =
            trace.map { PortalInfo.StacktraceElement("${it.className}.${it.methodName}", "${it.fileName}:${it.lineNumber}") }

        /**
         * The portal JSON of [throwable] thrown on [thread], of item [type], tagged with [tags]; with the
         * stacks of every thread when [withThreads].
         */
        fun toJson(type: String, thread: Thread, throwable: Throwable, tags: Map<String, String>, withThreads: Boolean): String? {
            val page = PortalInfo.Page().apply {
                eventId = UUID.randomUUID().toString()
                state = thread.name
                error = PortalInfo.ErrorInfo(throwable.javaClass.name, throwable.message, stack(throwable.stackTrace))
                customTags = tags
                if (withThreads) {
                    threads = Thread.getAllStackTraces().mapTo(ArrayList()) { (t, trace) ->
                        PortalInfo.ThreadInfo(t.name, t.state.name, stack(trace))
                    }
                }
            }
            return GsonHelper.toJson(PortalInfo().apply {
                items = mutableListOf(PortalInfo.Item().also { it.type = type })
                pages = mutableListOf(page)
                setPageName(PageUtils.getPageName())
            })
        }
    }
}
