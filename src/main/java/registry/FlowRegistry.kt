package registry

import com.dalveren.app.sdk.chat.interv.ChatInterceptor

/**
 * Holds the chat interceptor that the chat module registers. The chat processors and the login
 * flow read it here; it is null while none is registered.
 */
object FlowRegistry {
    @JvmStatic
    var chatInterceptor: ChatInterceptor? = null
}
