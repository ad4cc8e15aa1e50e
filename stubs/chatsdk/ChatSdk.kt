// Stand-in for the chat SDK's entry point (not served): this build carries no chat engine, so
// there is no chat API and readers take their "no chat" path.
package chatsdk

object ChatSdk {
    /** The running chat's API; null, as no chat is set up in this build. */
    @JvmStatic
    fun getChatApi(): ChatApi? = null
}
