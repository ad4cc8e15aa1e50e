package com.dalveren.luban.module.looper.business.listener

import java.util.concurrent.CopyOnWriteArraySet

/** Hands the stacks that the looper monitors catch to every registered [LooperListener]. */
object ListenerRegistry : LooperListener {

    @JvmStatic
    val listeners: CopyOnWriteArraySet<LooperListener> = CopyOnWriteArraySet()

    override fun onStackTrace(stackTrace: String) {
        for (listener in listeners) {
            try {
                listener.onStackTrace(stackTrace)
            } catch (t: Throwable) {
            }
        }
    }
}
