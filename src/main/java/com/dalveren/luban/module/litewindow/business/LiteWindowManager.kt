/*
 * Holds the shared state of the lite window feature: the monitored activity, its window, a click
 * counter and a background handler. monitorActivity starts a session for an allowed page and posts
 * dismissTask after focusDelay. reset ends the session by removing the window, clearing the
 * references, cancelling that post and zeroing clicks. InputListener calls reset and
 * WindowStatusListener reposts dismissTask, so all three work on these fields.
 */
package com.dalveren.luban.module.litewindow.business

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.view.WindowManager
import com.dalveren.app.pushnotification.notificationui.group.NotificationTask
import com.dalveren.luban.common.utils.lazy.lazyValue
import com.dalveren.luban.common.utils.log.Logger
import com.dalveren.luban.module.litewindow.data.LiteWindowConfig
import com.dalveren.luban.module.litewindow.data.PageNotAllowedMessage
import com.dalveren.luban.threads.PreStartHandlerThread

object LiteWindowManager {

    internal const val TAG = "LiteWindowManager"

    /**
     * The handler below runs its tasks on this thread's looper, so posted tasks run off the main
     * thread.
     */
    private val handlerThread: HandlerThread by lazyValue {
        PreStartHandlerThread.obtain("lite_window")
    }

    val handler: Handler by lazyValue {
        Handler(handlerThread.looper)
    }

    val layoutParams: WindowManager.LayoutParams by lazyValue {
        WindowManager.LayoutParams().apply {
            width = 10
            height = 10
            alpha = 0.2F
        }
    }

    val inputListener: InputListener by lazyValue { InputListener() }

    // 是否启动过监听
    @Volatile
    private var started: Boolean = false

    // 记录上一个Activity，切换页面时需要清除window
    var currentActivityRef: ActivityRef? = null

    // 记录上一个WindowRef
    var currentWindowRef: WindowRef? = null

    // 记录当前Activity的点击次数，用于控制悬浮窗的隐藏逻辑
    var clickTimes = 0

    /**
     * Set true whenever dismissTask is posted and false in reset; volatile so a write on one
     * thread is seen on others.
     */
    @Volatile
    var monitoring = false

    // 每个Activity已展示的悬浮窗次数（以 hashCode 为键）
    val pendingWindows = LinkedHashMap<Int, Int>()

    /**
     * The same instance is posted here and by WindowStatusListener, so the single removeCallbacks
     * in reset cancels either pending post.
     */
    var dismissTask: NotificationTask = NotificationTask.LITE_WINDOW

    val windowStatusListener: WindowStatusListener by lazyValue {
        WindowStatusListener()
    }

    fun monitorActivity(activity: Activity) {
        // Repeat calls for the activity already monitored return early, keeping its click count
        // and pending task.
        if (currentActivityRef?.get() == activity) {
            Logger.log(TAG, SameActivityMessage)
            return
        }
        val pageId = PageIdResolver.resolvePageId(activity)
        val isAllowed = LiteWindowConfig.allowedPageIds.value.contains(pageId)
        // Pages not in allowedPageIds leave the current session untouched.
        if (!isAllowed) {
            Logger.log("LiteWindow", PageNotAllowedMessage(pageId))
            return
        }
        Logger.log { "monitorActivity, activity:$activity, pageId:$pageId" }
        // reset runs before started is set again, so the previous session's window is removed
        // before the new activity is recorded.
        reset()
        started = true
        currentActivityRef = ActivityRef(activity)
        Logger.log(WaitingFocusStartMessage)
        monitoring = true
        handler.postDelayed(dismissTask, LiteWindowConfig.focusDelay.value.toLong())
    }

    fun reset() {
        // Before any monitorActivity, or after an earlier reset, this returns without touching the
        // counter or the handler.
        if (!started) {
            Logger.log(TAG, ResetNotStartedMessage)
            return
        }
        started = false
        currentWindowRef?.get()?.remove()
        currentWindowRef = null
        currentActivityRef?.clear()
        currentActivityRef = null
        Logger.log(StopMonitorMessage)
        monitoring = false
        handler.removeCallbacks(dismissTask)
        clickTimes = 0
        Logger.log(ResetMessage)
    }

    object SameActivityMessage : () -> String {
        override fun invoke(): String {
            return "monitorActivity, same activity, ignore"
        }
    }
    object ResetNotStartedMessage : () -> String {
        override fun invoke(): String {
            return "reset, not started, ignore"
        }

    }
    object ResetMessage : () -> String {
        override fun invoke(): String {
            return "reset, clear currentWindow, clear current Activity, reset clickTimes to 0"
        }
    }

}
