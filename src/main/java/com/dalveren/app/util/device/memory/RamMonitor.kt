package com.dalveren.app.util.device.memory

import android.os.Debug
import java.util.Timer
import java.util.TimerTask

/**
 * Samples the app's memory use while it is in front: each [MonitorTask] run appends one line to
 * the RAM journal (seconds since the sampling started, Java heap used and native heap allocated,
 * both in KB). [timer] is the running timer, null while no sampling runs.
 */
class RamMonitor {
    @JvmField
    var timer: Timer? = null

    class MonitorTask(private val startTime: Int) : TimerTask() {
        override fun run() {
            val runtime = Runtime.getRuntime()
            val javaUsedKb = (runtime.totalMemory() - runtime.freeMemory()) / 1024
            val nativeUsedKb = Debug.getNativeHeapAllocatedSize() / 1024
            val elapsed = System.currentTimeMillis() / 1000 - startTime
            synchronized(MemoryFileManager) {
                MemoryFileManager.getFile().appendText("$elapsed,$javaUsedKb,$nativeUsedKb\n")
            }
        }
    }
}
