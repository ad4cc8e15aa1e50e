package com.dalveren.livechat.impl

import com.google.gson.JsonObject
import com.dalveren.app.web.WebRegister

/**
 * The chat's events ({"type", "data"}) go to the open web pages as the event named by their type,
 * carrying their data. A result that is not such an event is dropped.
 */
class ChatEventEmitterImpl : com.dalveren.livechat.chatcommon.interfaces.ResultCallback {
    override fun onResult(result: Any?) {
        val event = result as? JsonObject ?: return
        val type = event.get("type")?.takeIf { it.isJsonPrimitive }?.asString ?: return
        WebRegister.sendEvent(type, event.get("data"))
    }
}
