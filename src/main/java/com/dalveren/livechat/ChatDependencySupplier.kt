/*
 * Wraps a chat dependency so that each invoke returns that same instance, typed as Any.
 */
package com.dalveren.livechat

import com.dalveren.livechat.chatcommon.interfaces.ChatDependencyInterface

class ChatDependencySupplier(private val dependency: ChatDependencyInterface) : Function0<Any> {
    override fun invoke(): Any {
        return dependency
    }
}
