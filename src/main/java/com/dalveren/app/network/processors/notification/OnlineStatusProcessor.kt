package com.dalveren.app.network.processors.notification

import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper
import com.dalveren.arch.network.tcp.processor.NotificationCommandProcessor
import com.dalveren.protocol.action.Notification

/**
 * Handles notification 17 (a user's online status). It logs the push as the task processors log
 * theirs; the push also reaches the friends module and, when registered, the React page, as every
 * notification does (TaskRunner kind 4).
 */
class OnlineStatusProcessor : NotificationCommandProcessor.Handler {
    override fun handleNotification(notification: Notification) {
        SpLoggerHelper.log("OnlineStatusProcessor - notification - $notification")
    }
}
