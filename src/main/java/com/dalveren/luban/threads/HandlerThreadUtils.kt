package com.dalveren.luban.threads

import android.os.Handler
import android.os.HandlerThread
import java.util.concurrent.TimeUnit

/**
 * The monitor's shared handler thread for short start-up work ([post], [postDelayed]), and the
 * handler threads that modules take for their own loopers ([obtains]).
 */
object HandlerThreadUtils {

    private val handler: Handler by lazy {
        val thread = HandlerThread("LuBanHandlerThread")
        thread.start()
        Handler(thread.looper)
    }

    @JvmStatic
    fun post(runnable: Runnable) {
        handler.post(runnable)
    }

    @JvmStatic
    fun postDelayed(runnable: Runnable, delay: Long, unit: TimeUnit) {
        handler.postDelayed(runnable, unit.toMillis(delay))
    }

    /** A started handler thread named [name], one of the pre-started ones while any is left. */
    @JvmStatic
    fun obtains(name: String): HandlerThread = PreStartHandlerThread.obtain(name)
}
