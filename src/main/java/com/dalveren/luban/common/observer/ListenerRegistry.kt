/*
 * Keeps a duplicate-free, copy-on-write list of listeners and calls a block on each one in turn,
 * reporting any exception to ErrorReporter so that one failing listener does not stop the rest.
 */
package com.dalveren.luban.common.observer

import com.dalveren.luban.threads.ErrorReporter
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 通用监听者注册中心：封装注册/注销与安全派发
 */
open class ListenerRegistry<Listener> {
    val listeners: CopyOnWriteArrayList<Listener> by lazy { CopyOnWriteArrayList<Listener>() }

    fun addListener(listener: Listener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    fun dispatch(block: (Listener) -> Unit) {
        listeners.forEach { listener ->
            runCatching { block(listener) }.onFailure { throwable ->
                ErrorReporter.report(throwable)
            }
        }
    }
}
