package com.dalveren.app.sdk.livechat

import com.dalveren.app.sdk.livechat.interv.LiveChatIntervention
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.livechat.chatcommon.interfaces.ChatFeatureInterface
import com.dalveren.livechat.chatcore.ChatCore

/**
 * The live chat follows the signed-in user: a login makes the chat's user that user; a logout
 * forgets the user's chat session, then the user.
 */
class LiveChatInterventionImpl : LiveChatIntervention {
    override fun onUserLogin(userId: String) {
        ServiceRouter.getService(ChatFeatureInterface::class.java)?.setUserId(userId)
    }

    override fun deactivate() {
        ChatCore.getInstance().clearSession()
        ServiceRouter.getService(ChatFeatureInterface::class.java)?.setUserId("")
    }
}
