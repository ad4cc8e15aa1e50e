package com.dalveren.shopeetracker.interfaces

import com.dalveren.shopeetracker.utils.Logger

object TaskWrapper {
    @JvmStatic
    fun runSafely(task: SafeRunnable) {
        try {
            task.safeRun()
        } catch (t: Throwable) {
            Logger.error(t)
        }
    }

    /** [task] behind a guard, so an exception in it doesn't kill the tracker's worker thread. */
    @JvmStatic
    fun wrap(task: Runnable): Runnable = Runnable {
        try {
            task.run()
        } catch (t: Throwable) {
            Logger.error(t)
        }
    }
}
