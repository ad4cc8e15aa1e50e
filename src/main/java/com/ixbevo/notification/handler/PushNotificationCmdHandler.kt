package com.ixbevo.notification.handler

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.pushnotification.OfflinePushData
import com.dalveren.app.pushnotification.PushNotificationHelper
import com.ixbevo.merge_common.services.message.PushMessage
import com.ixbevo.merge_common.services.message.PushMessageListener
import com.ixtefen.android.appkit.logging.AppLogger

/**
 * A notification pushed over the TCP channel (command 1): its content is the push's data as JSON (plain
 * text is shown as it is). Shown under its message id, and kept in the notification list so the app
 * clears it when it comes to the front; a tap opens the push's apprl.
 */
class PushNotificationCmdHandler : PushMessageListener {
    override fun onMessage(pushMessage: PushMessage) {
        val push = OfflinePushData.parseString(pushMessage.content, pushMessage.content) { AppLogger.logException(it) }
        if (push.title.isEmpty()) push.title = pushMessage.title
        PushNotificationHelper.notify(ShopeeApplication.getInstance(), pushMessage.offlineMsgId.toInt(), push)
    }
}
