package com.dalveren.app.web.processor

import com.google.gson.JsonElement

/**
 * Handles one notification that a web or React page sends over the bridge, registered under the
 * notification's name (WebRegister.processors, NotifyBridgeDispatcher).
 */
abstract class WebProcessor {
    /** Called with the notification's payload, or null when it carries none. */
    abstract fun process(data: JsonElement?)
}
