package com.ixbevo.notification

import com.google.gson.JsonObject
import com.ixbevo.basesdk.network.NetworkClient
import com.ixbevo.merge_common.services.user.LoginStatusListener
import com.ixbevo.message_center.model.MessageModel
import com.ixbevo.network.gateway.api.GatewayRequest

/**
 * The message center's side of the login: its messages come through the push channel, which it
 * connects when a user signs in and closes when the user signs out (the login service tells a
 * new listener the current state at once). On a sign-in it also asks for the unread count, which
 * the unread manager hands on to its owners.
 */
internal class MessageCenterManager private constructor() : LoginStatusListener {

    override fun onLogin() {
        PushChannelManager.instance.connect()
        val builder = GatewayRequest.Builder<MessageModel>()
        builder.path = UNREAD_PATH
        builder.body = JsonObject()
        builder.responseType = MessageModel::class.java
        NetworkClient.getInstance().send(builder.build(), MessageCallback(UnreadMessageManager.instance))
    }

    override fun onLogout() {
        PushChannelManager.instance.disconnect()
    }

    companion object {
        /** The message center's unread count: a path of this build's own, the code names none. */
        const val UNREAD_PATH = "/message/v1/unread/get"

        @JvmStatic
        val instance: Lazy<MessageCenterManager> = lazy { MessageCenterManager() }
    }
}
