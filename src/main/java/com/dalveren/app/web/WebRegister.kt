package com.dalveren.app.web

import com.google.gson.Gson
import java.util.Collections
import java.util.WeakHashMap

/**
 * Shared registry of the web bridge: the Gson instance that bridge messages are read and written
 * with, and the tables of message classes, processors, notifications and method aliases.
 */
object WebRegister {

    /** The one Gson instance of the bridge; the other names below refer to the same object. */
    @JvmField
    val GSON: Gson = Gson()

    @JvmField
    val gson: Gson = GSON

    @JvmField
    val converter: Gson = GSON

    @JvmField
    val jsonSerializer: Gson = GSON

    @JvmField
    val registry: Gson = GSON

    @JvmField
    val WebRegistry: Gson = GSON

    /** Bridge method name to the class its message data is read into; null when it carries none. */
    @JvmField
    val messageClasses: MutableMap<String, Class<*>?> = HashMap()

    /** Bridge method name to the processor that handles it. */
    @JvmField
    val processors: MutableMap<String, Any> = HashMap()

    /** Notification name to the class its data is read into. */
    @JvmField
    val notifyClasses: MutableMap<String, Class<*>?> = HashMap()

    /** Alternative method name to the name it stands for. */
    @JvmField
    val aliases: MutableMap<String, String> = HashMap()

    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T {
        return GSON.fromJson(json, clazz)
    }

    /** The bridge web views on screen; app-wide events (sendEvent) go to each of them. */
    @JvmField
    val eventTargets: MutableSet<WebEventTarget> = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap()))

    /** Sends every open web page the event handlerName with data (e.g. "app_link_callback"). */
    @JvmStatic
    fun sendEvent(handlerName: String, data: Any?) {
        val targets = synchronized(eventTargets) { eventTargets.toList() }
        for (target in targets) {
            target.sendEvent(handlerName, data)
        }
    }
}
