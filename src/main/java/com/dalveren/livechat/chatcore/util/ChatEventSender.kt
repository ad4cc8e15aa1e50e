package com.dalveren.livechat.chatcore.util

import com.google.gson.JsonObject
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.livechat.chatcommon.interfaces.ResultCallback

/**
 * Hands the chat module's events (a JSON object with "type" and "data") to the host's chat
 * callback, the ResultCallback that the host registers with the service router. Without one the
 * event is dropped.
 */
object ChatEventSender {
    @JvmStatic
    fun send(event: JsonObject) {
        ServiceRouter.get(ResultCallback::class.java)?.onResult(event)
    }
}
