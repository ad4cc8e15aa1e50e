/*
 * Wraps a result callback so that each invoke returns that same instance, typed as Any.
 */
package com.dalveren.livechat

import com.dalveren.livechat.chatcommon.interfaces.ResultCallback

class ChatInterfaceSupplier(private val instance: ResultCallback) : Function0<Any> {
    override fun invoke(): Any {
        return instance
    }
}
