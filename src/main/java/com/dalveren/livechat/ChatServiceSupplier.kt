/*
 * Wraps an app info provider so that each invoke returns that same instance, typed as Any.
 */
package com.dalveren.livechat

import com.dalveren.livechat.chatcommon.interfaces.ChatAppInfoProvider

class ChatServiceSupplier(private val service: ChatAppInfoProvider) : Function0<Any> {
    override fun invoke(): Any {
        return service
    }
}
