package com.ixbevo.notification

import com.ixbevo.merge_common.services.user.LoginStatusListener

/**
 * The message center's side of the login: its messages come through the push channel, which it
 * connects when a user signs in and closes when the user signs out (the login service tells a
 * new listener the current state at once).
 */
internal class MessageCenterManager private constructor() : LoginStatusListener {

    override fun onLogin() {
        PushChannelManager.instance.connect()
    }

    override fun onLogout() {
        PushChannelManager.instance.disconnect()
    }

    companion object {
        @JvmStatic
        val instance: Lazy<MessageCenterManager> = lazy { MessageCenterManager() }
    }
}
