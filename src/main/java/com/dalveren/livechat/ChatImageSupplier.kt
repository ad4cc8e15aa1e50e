/*
 * Wraps a chat image service so that each invoke returns that same instance, typed as Any.
 */
package com.dalveren.livechat

import com.dalveren.livechat.chatcommon.interfaces.image.ChatImageInterface

class ChatImageSupplier(private val imageService: ChatImageInterface) : Function0<Any> {
    override fun invoke(): Any {
        return imageService
    }
}
