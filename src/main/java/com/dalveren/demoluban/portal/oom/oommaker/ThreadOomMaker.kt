package com.dalveren.demoluban.portal.oom.oommaker

import java.util.Collections

/**
 * The out-of-memory case that starts threads that never end until the process can make no more:
 * each added thread is started and kept.
 */
object ThreadOomMaker {

    private val threads: MutableList<Thread> = Collections.synchronizedList(ArrayList())

    @JvmStatic
    fun add(thread: Thread) {
        threads.add(thread)
        thread.start()
    }

    @JvmStatic
    fun count(): Int = threads.size
}
