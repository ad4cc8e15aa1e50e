package com.dalveren.luban.common.fps

/** Runs the fps monitors' work later on the fps thread, in the order it was handed in. */
object FpsExecutor {

    @JvmStatic
    fun futureTask(runnable: Runnable) {
        FpsMonitor.post(runnable)
    }
}
