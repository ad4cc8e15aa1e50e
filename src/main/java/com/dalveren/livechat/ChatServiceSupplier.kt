package com.dalveren.livechat

import com.dalveren.livechat.chatcommon.interfaces.AppInfoProvider2

/**
 * Returns the same service object on every invoke.
 */
class ChatServiceSupplier(private val service: AppInfoProvider2) : Function0<Any> {
    override fun invoke(): Any {
        return service
    }
}
