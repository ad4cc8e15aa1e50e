/*
 * Passes a page-tracking attach on to every registered PageInitializer, unless the page id is on
 * the configured tab-view blacklist.
 */
package com.dalveren.luban.common.utils.page

import android.content.Context
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.threads.ErrorReporter
import java.util.concurrent.CopyOnWriteArraySet

/**
 * PageTrackingDispatcher 是页面埋点的调度中心，负责页面埋点的初始化与消息分发
 * 记录所有子项目的 PageInitializer，当页面使用 PageTracking 打开的时候，统一负责分发
 */
object PageTrackingDispatcher : PageInitializer {

    val listeners = CopyOnWriteArraySet<PageInitializer>()

    fun addListener(listener: PageInitializer) {
        listeners.add(listener)
    }

    override fun attach(context: Context, pageTracking: PageTracking) {
        val pageId = pageTracking.pageTrackingInfo.pageId

        val commonConfig = CcmsApmConfig.commonConfig
        // A missing config or a missing list counts as not blacklisted, so attach goes ahead.
        if (commonConfig?.tabViewBlackList?.contains(pageId) == true) {
            return
        }

        for (listener in listeners) {
            // A failure in one listener is reported and swallowed, so later listeners still
            // attach. Iteration runs over a snapshot of the set, so listeners added during the
            // loop are not called this time.
            try {
                listener.attach(context, pageTracking)
            } catch (e: Throwable) {
                ErrorReporter.report(e)
            }
        }
    }
}
