package com.dalveren.luban.module.focuswindow.server

import android.content.Intent
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.module.focuswindow.data.FocusStatus
import com.dalveren.luban.module.focuswindow.data.FocusWindowExtra

/**
 * The service-side state of the focus-window monitor: what the app set up at bind and the statuses
 * it has sent since.
 */
internal object FocusWindowServer {
    private const val TAG = "FOCUS_WINDOW_Server"

    /** How many RESUME statuses arrived since the bind. */
    @Volatile
    var resumeState = 0

    /** How long (ms) a resume waits while the app is in the background, as the bind set it. */
    @Volatile
    var backgroundWaitMs = 0L

    @Volatile
    private var statusCount = 0

    fun onBind(intent: Intent?) {
        backgroundWaitMs = intent?.getLongExtra(FocusWindowExtra.ACTIVITY_RESUME_DURATION.value, 0L) ?: 0L
        resumeState = 0
        statusCount = 0
        LLog.debug(TAG, BackgroundWaitMessage.invoke().toString())
    }

    fun onStatus(status: Int, eventTime: Long) {
        statusCount++
        if (status == FocusStatus.RESUME.ordinal) resumeState++
        // PAUSE and STOP mean the app went to the background; the other statuses keep it in front.
        val foreground = status != FocusStatus.PAUSE.ordinal && status != FocusStatus.STOP.ordinal
        LLog.debug(TAG, "[$eventTime] ${FocusStateMessage(foreground, status, statusCount).invoke()}")
    }
}
