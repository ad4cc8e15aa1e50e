/*
 * Links JS bridge handler keys to the host event bus. observerMap holds at most one listener per
 * key, which is the one currently subscribed.
 */
package com.dalnezo.spp.module

import com.google.gson.JsonObject
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.event.EventListener
import com.ixbevo.basesdk.module.JsBridge
import java.util.HashMap

internal object EventSubscriptionModule : JsBridge {

    @JvmStatic
    val observerMap: HashMap<String, EventListener> = HashMap()

    /**
     * Re-registering a key unsubscribes the previous listener first, so registering "x" twice
     * leaves one subscription, and only the newer observer is called.
     */
    override fun registerHandler(key: String, observer: (JsonObject) -> Unit) {
        if (observerMap[key] != null) {
            ShopeeSdk.eventBus().unsubscribe(key, observerMap[key]!!)
        }
        val eventListener = object : EventListener() {
            override fun onEvent(data: JsonObject) {
                observer(data)
            }
        }
        observerMap[key] = eventListener
        ShopeeSdk.eventBus().subscribe(key, eventListener)
    }

    /**
     * An unknown key does nothing; a known key is unsubscribed and then dropped from the map.
     */
    override fun unregisterHandler(key: String) {
        if (observerMap[key] != null) {
            ShopeeSdk.eventBus().unsubscribe(key, observerMap[key]!!)
            observerMap.remove(key)
        }
    }
}
