/*
 * Runs a lambda as a Runnable that catches and logs any Throwable, so a failing task never escapes
 * to its thread or looper; only main-thread runs get trace markers.
 */
package com.dalveren.friends.bizcommon.concurrent

import android.os.Looper

import com.dalveren.friends.bizcommon.logger.Logger
import com.dalveren.monitor.trace.TraceLogger

class SafeRunnable(val runnable: () -> Unit) : Runnable {
    override fun run() {
        // Only work on the main thread is traced
        val isMainThread = Looper.getMainLooper() == Looper.myLooper()
        if (isMainThread) {
            TraceLogger.begin("run", "com/dalveren/friends/bizcommon/concurrent/SafeRunnable", "runnable")
        }
        try {
            runnable()
        }catch (e:Throwable){
            Logger.e(e, "SafeRunnable")
        }
        // Sits after the catch, so the end marker follows the begin marker even when the lambda
        // throws.
        if (isMainThread) {
            TraceLogger.end("run", "com/dalveren/friends/bizcommon/concurrent/SafeRunnable", "runnable")
        }
    }
}
