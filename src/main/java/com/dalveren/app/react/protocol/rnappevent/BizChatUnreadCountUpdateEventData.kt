package com.dalveren.app.react.protocol.rnappevent

import com.dalveren.navigator.NavigationTarget

/**
 * The payload of the "BizChatUnreadCountUpdated" event sent to React pages: the unread message
 * count, the id of the latest message (as a string) and the number of conversations with unread
 * messages.
 */
data class BizChatUnreadCountUpdateEventData(
    val unreadCount: Int,
    val latestMessageId: String,
    val unreadConversationCount: Int
) : NavigationTarget()
