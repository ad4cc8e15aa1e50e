package com.dalveren.shopeenetwork.okhttp

import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.EventListener

/** The OkHttp event listeners the app has registered to watch every call. */
object OkHttpEventListeners {
    private val listeners: MutableList<EventListener> = CopyOnWriteArrayList()

    @JvmStatic
    fun getListeners(): MutableList<EventListener> = listeners
}
