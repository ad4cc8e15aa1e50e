package com.dalveren.luban.threads

import android.os.HandlerThread
import java.util.concurrent.atomic.AtomicInteger

/**
 * HandlerThreads started early at launch (the start-up task creates [threadCount] of them into
 * [handlerThreads] and sets [preStarted]). [obtain] hands the next unused one to a module under the
 * module's name, or starts a new thread once none is left; [usedCount] counts those handed out, so
 * the rest can be quit later.
 */
object PreStartHandlerThread {

    @JvmField
    var threadCount: Int = 4

    @JvmField
    val handlerThreads: MutableList<HandlerThread> = ArrayList()

    @JvmField
    val usedCount: AtomicInteger = AtomicInteger(0)

    @Volatile
    @JvmField
    var preStarted: Boolean = false

    fun startThread(thread: HandlerThread) {
        thread.start()
    }

    fun obtain(name: String): HandlerThread {
        if (preStarted) {
            synchronized(handlerThreads) {
                val index = usedCount.get()
                if (index < threadCount && index < handlerThreads.size) {
                    usedCount.incrementAndGet()
                    return handlerThreads[index].also { it.name = name }
                }
            }
        }
        return HandlerThread(name).also { startThread(it) }
    }
}
