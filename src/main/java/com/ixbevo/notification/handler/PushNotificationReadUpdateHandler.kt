package com.ixbevo.notification.handler

import androidx.core.app.NotificationManagerCompat
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.pushnotification.NotificationData
import com.ixbevo.merge_common.services.message.PushMessage
import com.ixbevo.merge_common.services.message.PushMessageListener

/** The pushed notification with this message id was read elsewhere (command 2): it is taken down. */
class PushNotificationReadUpdateHandler : PushMessageListener {
    override fun onMessage(pushMessage: PushMessage) {
        val app = ShopeeApplication.getInstance()
        val id = pushMessage.offlineMsgId.toInt()
        NotificationManagerCompat.from(app).cancel(id)
        app.appComponent?.getNotificationListStore()?.notifications?.remove(NotificationData(id))
    }
}
