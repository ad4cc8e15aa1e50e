package com.dalveren.app.react.modules.app.data

import chatsdk.ChatSdk
import com.dalveren.addon.databridge.impl.DataProvider
import com.dalveren.app.domain.data.DataUtils
import com.dalveren.app.react.protocol.rnappevent.BizChatUnreadCountUpdateEventData
import com.google.gson.Gson
import com.google.gson.JsonObject

/**
 * "bizUnreadChatCount": the business chats' unread messages, as the "BizChatUnreadCountUpdated"
 * event carries them (0s while the chat SDK has no API).
 */
class BizUnreadChatCountBridge : DataProvider {
    override fun isSupported(key: String) = key == "bizUnreadChatCount"

    override fun payload(data: String): JsonObject {
        val chat = ChatSdk.getChatApi()
        val counts = BizChatUnreadCountUpdateEventData(
            DataUtils.intOrZero(chat?.getUnreadCount()),
            DataUtils.longOrZero(chat?.getLatestMessageId()).toString(),
            chat?.getUnreadConversationCount() ?: 0
        )
        return Gson().toJsonTree(counts).asJsonObject
    }
}
