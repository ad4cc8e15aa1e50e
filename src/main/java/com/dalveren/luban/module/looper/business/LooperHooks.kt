package com.dalveren.luban.module.looper.business

import com.dalveren.luban.module.looper.business.listener.LooperListener
import java.util.ArrayDeque

/**
 * Keeps the latest stacks the looper monitors caught (at most maxStackTraceCacheSize), for the
 * data collected when an ANR comes.
 */
object LooperHooks {

    private val stackTraces = ArrayDeque<String>()

    val listener: LooperListener = object : LooperListener {
        override fun onStackTrace(stackTrace: String) {
            synchronized(stackTraces) {
                stackTraces.addLast(stackTrace)
                val limit = LooperConfig.maxStackTraceCacheSize.coerceAtLeast(1)
                while (stackTraces.size > limit) {
                    stackTraces.removeFirst()
                }
            }
        }
    }

    /** The kept stacks, oldest first. */
    fun stackTraces(): List<String> = synchronized(stackTraces) { ArrayList(stackTraces) }
}
