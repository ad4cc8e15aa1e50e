package com.ixbevo.notification.handler

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.beeasy.renreren.R
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.pushnotification.NotificationChannels
import com.dalveren.app.pushnotification.NotificationData
import com.ixbevo.merge_common.services.message.PushMessage
import com.ixbevo.merge_common.services.message.PushMessageListener

/**
 * A notification pushed over the TCP channel (command 1): shown on the default channel under its
 * message id, and kept in the notification list so the app clears it when it comes to the front.
 */
class PushNotificationCmdHandler : PushMessageListener {
    override fun onMessage(pushMessage: PushMessage) {
        val app = ShopeeApplication.getInstance()
        val id = pushMessage.offlineMsgId.toInt()
        val notification = NotificationCompat.Builder(app, NotificationChannels.channelId(0, null))
            .setSmallIcon(R.drawable.p_ic_stat_notify)
            .setContentTitle(pushMessage.title)
            .setContentText(pushMessage.content)
            .setAutoCancel(true)
            .build()
        NotificationManagerCompat.from(app).notify(id, notification)
        app.appComponent?.getNotificationListStore()?.notifications?.add(NotificationData(id))
    }
}
