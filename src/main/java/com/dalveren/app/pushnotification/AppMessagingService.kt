package com.dalveren.app.pushnotification

import com.dalveren.app.application.ShopeeApplication
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ixtefen.android.appkit.logging.AppLogger

/** The app's system push service: a push's data posts its notification, a new token goes to the server. */
class AppMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        if (message.data.isEmpty()) return
        val push = OfflinePushData.parseMap(message.data, "") { AppLogger.logException(it) }
        PushNotificationHelper.notify(ShopeeApplication.getInstance(), System.currentTimeMillis().toInt(), push)
    }

    override fun onNewToken(token: String) {
        val store = ShopeeApplication.getInstance().appComponent?.deviceStore() ?: return
        PushTokenManager.sendTokenToServer(token, store, PushTokenManager.getPushPlatform(true))
    }
}
