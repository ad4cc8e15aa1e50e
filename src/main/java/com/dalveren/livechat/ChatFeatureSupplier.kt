/*
 * Wraps a chat feature so that each invoke returns that same instance, typed as Any.
 */
package com.dalveren.livechat

import com.dalveren.livechat.chatcommon.interfaces.ChatFeatureInterface

class ChatFeatureSupplier(private val feature: ChatFeatureInterface) : Function0<Any> {
    override fun invoke(): Any {
        return feature
    }
}
