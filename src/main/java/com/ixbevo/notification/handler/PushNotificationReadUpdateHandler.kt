package com.ixbevo.notification.handler

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.pushnotification.OfflinePushData
import com.ixbevo.merge_common.services.message.PushMessage
import com.ixbevo.merge_common.services.message.PushMessageListener

/**
 * The pushed notification was read elsewhere (command 2): the content names it by its "noti_id" (as JSON,
 * or the id alone), and each notification of the list posted for it is taken down.
 */
class PushNotificationReadUpdateHandler : PushMessageListener {
    override fun onMessage(pushMessage: PushMessage) {
        val notiId = OfflinePushData.parseString(pushMessage.content, "") {}.notiId.ifEmpty { pushMessage.content }
        // An empty id names no notification (those posted without one carry it).
        if (notiId.isEmpty()) return
        val store = ShopeeApplication.getInstance().appComponent?.getNotificationListStore() ?: return
        for (posted in store.notifications.filter { it.notiId == notiId }) {
            store.notificationManager.cancel(posted.id)
            store.notifications.remove(posted)
        }
    }
}
