package com.dalveren.luban.threads

import android.os.Handler
import android.os.HandlerThread
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

/**
 * The dispatchers of the monitor's background work. [IO], [io], [dispatcher] and [ioDispatcher]
 * are the one IO dispatcher; [handlerDispatcher] runs on the monitor's own handler thread.
 */
object IoDispatchers {

    val IO: CoroutineDispatcher get() = Dispatchers.IO
    val io: CoroutineDispatcher get() = Dispatchers.IO
    val dispatcher: CoroutineDispatcher get() = Dispatchers.IO
    val ioDispatcher: CoroutineDispatcher get() = Dispatchers.IO

    val handlerDispatcher: HandlerDispatcher by lazy {
        val thread = HandlerThread("luban-dispatcher").apply { start() }
        Handler(thread.looper).asCoroutineDispatcher("luban-dispatcher")
    }
}
