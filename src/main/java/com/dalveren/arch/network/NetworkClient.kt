package com.dalveren.arch.network

import com.dalveren.shopeenetwork.common.NetworkLogListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The network client's side that others listen on: each finished request's log JSON goes to every
 * added listener, in the order they were added.
 */
open class NetworkClient {
    val listeners: MutableList<NetworkLogListener> = CopyOnWriteArrayList()

    fun addEventListener(listener: NetworkLogListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }
}
