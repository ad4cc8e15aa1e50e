package com.dalveren.luban.module.anr.business

import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.model.portal.PortalInfo

/** Builds the portal part of an ANR report. */
object AnrBusinessHelper {

    /**
     * A PortalInfo with one item carrying a fresh [CommonInfo] (the caller sets its point id) and
     * one page whose event id is [key]. PortalInfo holds no field for the stack, the message or
     * the kind, so those are not kept.
     */
    @JvmStatic
    fun createPortalInfo(
        stackTrace: List<PortalInfo.StacktraceElement>?,
        key: String,
        message: String?,
        type: Int
    ): PortalInfo = PortalInfo().apply {
        items = mutableListOf(PortalInfo.Item().apply { commonInfo = CommonInfo() })
        pages = mutableListOf(PortalInfo.Page().apply { eventId = key })
    }
}
