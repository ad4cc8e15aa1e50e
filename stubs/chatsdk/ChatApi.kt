// Stand-in for the chat SDK's API (not served): what the app reads of the chat's state.
package chatsdk

/** The chat state the app shows outside the chat: the latest message and the unread counts. */
interface ChatApi {
    fun getLatestMessageId(): Long?

    fun getUnreadCount(): Int?

    fun getUnreadConversationCount(): Int?
}
