package com.dalveren.luban.module.focuswindow.business

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.module.focuswindow.data.FocusStatus

/**
 * Runs FocusWindowClient's messages on its thread: 1 and 2 hand a status to the service, 3 and 4
 * bind the service (4 for an instant request), 5 marks that reporting has begun.
 */
internal class FocusWindowHandler(looper: Looper) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        try {
            when (msg.what) {
                1, 2 -> sendStatus(msg)
                3, 4 -> FocusWindowClient.bindMonitorService(AppContextHolder.appContext, msg)
                5 -> FocusWindowClient.isReporting = true
            }
        } catch (t: Throwable) {
            LLog.error("FocusWindowHandler", t, "Failed to handle message ${msg.what}")
        }
    }

    private fun sendStatus(msg: Message) {
        val eventTime = msg.obj as? Long ?: 0L
        FocusWindowClient.lastStatus = msg.arg1
        FocusWindowClient.lastEventTime = eventTime
        if (msg.arg1 == FocusStatus.LAUNCH.ordinal) FocusWindowClient.launchCount++
        val client = FocusWindowClient.serviceClient
        if (client == null) {
            // Statuses that come before the connection are counted, not sent.
            FocusWindowClient.pendingCount++
            return
        }
        client.sendStatus(msg.arg1, eventTime)
    }
}
