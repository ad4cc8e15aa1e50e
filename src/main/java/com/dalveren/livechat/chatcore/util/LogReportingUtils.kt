package com.dalveren.livechat.chatcore.util

import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.livechat.chatcommon.interfaces.ChatAppInfoProvider
import com.dalveren.livechat.chatcommon.proto.ApplicationInfo
import com.dalveren.livechat.chatcore.entity.LogReportingRequest
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The chat log lines waiting to be reported, the session they were last written for, and the
 * app's info that each line carries (read once, from the registered ChatAppInfoProvider).
 */
object LogReportingUtils {
    val logQueue = ConcurrentLinkedQueue<LogReportingRequest>()

    @Volatile
    var sessionKey: String? = null

    val applicationInfo: Lazy<ApplicationInfo> = lazy {
        ServiceRouter.get(ChatAppInfoProvider::class.java).applicationInfo
    }
}
