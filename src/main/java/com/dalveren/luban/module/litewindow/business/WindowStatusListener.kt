/*
 * Receives show and dismiss callbacks from a LiteWindow and logs them with the window's activity
 * and page id; a dismiss that may show again schedules another attempt.
 */
package com.dalveren.luban.module.litewindow.business

import android.app.Activity
import com.dalveren.luban.common.utils.log.Logger
import com.dalveren.luban.litewindow.IWindowStatus
import com.dalveren.luban.litewindow.LiteWindow
import com.dalveren.luban.module.litewindow.data.LiteWindowConfig

class WindowStatusListener : IWindowStatus {
    override fun onWindowDismiss(liteWindow: LiteWindow, maybeShowAgain: Boolean) {
        Logger.log {
            "onWindowDismiss, maybeShowAgain:${maybeShowAgain}, activity:${liteWindow.context}, pageId:${
                PageIdResolver.resolvePageId(liteWindow.context as Activity?)
            }"
        }
        // Only this case reposts dismissTask, after showAgainDelay instead of focusDelay;
        // clickTimes and the tracked activity stay as they were.
        if (!maybeShowAgain) return
        Logger.log(WaitingFocusRetryMessage)
        LiteWindowManager.monitoring = true
        LiteWindowManager.handler.postDelayed(LiteWindowManager.dismissTask, LiteWindowConfig.showAgainDelay.value.toLong())
    }

    override fun onWindowShow(liteWindow: LiteWindow) {
        Logger.log {
            "onWindowShow, activity:${liteWindow.context}, pageId:${
                PageIdResolver.resolvePageId(liteWindow.context as Activity?)
            }"
        }
    }

}
