package com.ixbevo.notification.channel

import com.google.firebase.messaging.FirebaseMessaging
import com.ixbevo.message_center.PushChannelProvider

/**
 * Push channel over Firebase Cloud Messaging. The token is the FCM registration token, fetched when
 * the provider is built and again after each reset; until it arrives the channel is unavailable.
 */
internal class FcmPushChannelProvider : PushChannelProvider {

    @Volatile
    private var fcmToken: String = ""

    init {
        fetchToken()
    }

    override val notifyType: Int
        get() = NOTIFY_TYPE_FCM

    override val token: String
        get() = fcmToken

    override fun checkPushChannelAvailable(): Boolean = fcmToken.isNotEmpty()

    override fun resetToken() {
        fcmToken = ""
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener { fetchToken() }
    }

    private fun fetchToken() {
        FirebaseMessaging.getInstance().token.addOnSuccessListener { fcmToken = it ?: "" }
    }

    companion object {
        const val NOTIFY_TYPE_FCM = 1
    }
}
