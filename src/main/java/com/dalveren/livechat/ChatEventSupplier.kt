/*
 * Wraps a chat event source so that each invoke returns that same instance, typed as Any.
 */
package com.dalveren.livechat

import com.dalveren.livechat.chatcommon.interfaces.ChatEventInterface

class ChatEventSupplier(private val eventSource: ChatEventInterface) : Function0<Any> {
    override fun invoke(): Any {
        return eventSource
    }
}
