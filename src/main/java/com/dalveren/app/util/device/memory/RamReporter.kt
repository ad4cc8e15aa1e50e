package com.dalveren.app.util.device.memory

import com.ixtefen.android.appkit.logging.AppLogger

/**
 * Reports the RAM journal: [ReportTask] reads the samples RamMonitor wrote, logs their count and
 * the peak and average Java and native use, and deletes the journal so that the next report starts
 * afresh.
 */
class RamReporter {
    class ReportTask : Runnable {
        override fun run() {
            val lines = synchronized(MemoryFileManager) {
                val file = MemoryFileManager.getFile()
                if (!file.exists()) return
                val read = file.readLines()
                file.delete()
                read
            }
            val samples = lines.mapNotNull { line ->
                val parts = line.split(',')
                if (parts.size == 3) parts[1].toLongOrNull()?.let { java -> parts[2].toLongOrNull()?.let { java to it } } else null
            }
            if (samples.isEmpty()) return
            AppLogger.info(
                "RamReporter",
                "samples=${samples.size}, javaPeakKb=${samples.maxOf { it.first }}, javaAvgKb=${samples.sumOf { it.first } / samples.size}, " +
                    "nativePeakKb=${samples.maxOf { it.second }}, nativeAvgKb=${samples.sumOf { it.second } / samples.size}"
            )
        }
    }
}
