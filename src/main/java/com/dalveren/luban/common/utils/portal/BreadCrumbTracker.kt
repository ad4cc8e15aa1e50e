package com.dalveren.luban.common.utils.portal

import com.dalveren.luban.common.constant.EventType
import com.dalveren.luban.common.foreground.AppForegroundMgr
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.model.portal.PortalInfo
import com.dalveren.luban.common.utils.app.AppInfoHolder
import com.dalveren.luban.common.utils.breadcrumbs.BreadCrumbUtils

/**
 * Builds the portal part of a non-fatal error report: the error with its stack, the threads asked
 * for, the caller's tags, and the app state (user, breadcrumbs, foreground) at that moment.
 */
object BreadCrumbTracker {

    /**
     * The threads dumped are [dumpTags] when given, else every live thread when [allStackTrace],
     * else only [thread]. [checkLockStatus] adds each thread's state, so a thread waiting on a lock
     * shows as BLOCKED or WAITING. [customTag] is kept among the tags under "customTag".
     */
    fun buildPortalInfo(
        throwable: Throwable,
        eventType: EventType,
        customTags: Map<String, String>?,
        customTag: String?,
        allStackTrace: Boolean,
        dumpTags: Map<Thread, Array<StackTraceElement>>?,
        thread: Thread,
        checkLockStatus: Boolean,
    ): PortalInfo {
        val commonInfo = CommonInfo()
        val stacks = dumpTags ?: if (allStackTrace) Thread.getAllStackTraces() else mapOf(thread to thread.stackTrace)
        return PortalInfo().apply {
            items = mutableListOf(PortalInfo.Item().apply {
                type = eventType.getEventTypeName()
                this.commonInfo = commonInfo
            })
            pages = mutableListOf(PortalInfo.Page().apply {
                eventId = commonInfo.eventUUID
                error = PortalInfo.ErrorInfo(throwable.javaClass.name, throwable.message, toElements(throwable.stackTrace))
                threads = stacks.map { (t, trace) ->
                    PortalInfo.ThreadInfo(t.name, if (checkLockStatus) t.state.name else null, toElements(trace))
                }.toMutableList()
                this.customTags = if (customTag == null) customTags else (customTags ?: emptyMap()) + ("customTag" to customTag)
            })
            setUserId(AppInfoHolder.getUserId())
            setBreadCrumbs(BreadCrumbUtils.snapshot())
            setForeground(AppForegroundMgr.isInForeground)
        }
    }

    private fun toElements(trace: Array<StackTraceElement>): List<PortalInfo.StacktraceElement> =
        trace.map { PortalInfo.StacktraceElement("${it.className}.${it.methodName}", "${it.fileName}:${it.lineNumber}") }
}
