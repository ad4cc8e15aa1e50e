package com.dalveren.shopeetracker.interfaces

/** A task whose failures are logged by [TaskWrapper.runSafely] instead of reaching the thread. */
interface SafeRunnable : Runnable {
    @Throws(Exception::class)
    fun safeRun()
}
