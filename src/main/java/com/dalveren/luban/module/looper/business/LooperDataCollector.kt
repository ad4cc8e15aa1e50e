package com.dalveren.luban.module.looper.business

import android.os.Looper
import android.os.SystemClock
import android.util.StringBuilderPrinter
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.module.manager.ModuleManager
import java.io.File

/** Writes the looper monitors' data beside an ANR trace, and dumps the main message queue. */
object LooperDataCollector {

    private const val TAG = "LOOPER_DataCollector"

    /** Longest a collection may take before it counts as timed out (millis). */
    private const val COLLECT_TIMEOUT_MILLIS = 3000L

    /**
     * Writes the messages the running looper task recorded and the stacks it caught to
     * "<anrFilePath>.looper_<type>", then tells [callback] how it went.
     */
    fun collect(type: String, anrFilePath: String, callback: AnrDataCallback) {
        val start = SystemClock.uptimeMillis()
        val task = ModuleManager.getTask("LOOPER") as? LooperTask
        val messages = task?.getMonitors()?.flatMap { it.messageRecorder.snapshot() } ?: emptyList()
        val text = StringBuilder()
        for (info in messages.sortedBy { it.startUptime }) {
            text.append(info.startUptime).append('\t').append(info.wallTime).append('\t')
                .append(info.cpuTime).append('\t').append(info.message).append('\n')
        }
        for (trace in LooperHooks.stackTraces()) {
            text.append("\n").append(trace).append('\n')
        }
        try {
            File("$anrFilePath.looper_$type").writeText(text.toString())
        } catch (t: Throwable) {
            LLog.e(TAG, "collect, write failed: $t")
        }
        callback.onCollected(messages.size, start, SystemClock.uptimeMillis() - start > COLLECT_TIMEOUT_MILLIS)
    }

    /**
     * Dumps the main looper's pending messages into "<file><suffix>" when [isDump], and reports
     * how many there were.
     */
    fun dumpMessageQueue(file: File, isDump: Boolean, suffix: String, scene: Long) {
        val start = SystemClock.uptimeMillis()
        val sb = StringBuilder()
        Looper.getMainLooper().dump(StringBuilderPrinter(sb), "")
        val lines = sb.lines().filter { it.isNotBlank() }
        val dumped = SystemClock.uptimeMillis()
        if (isDump) {
            File(file.path + suffix).writeText(sb.toString())
        }
        val end = SystemClock.uptimeMillis()
        EventTracker.collectAllMessage(lines.size.toLong(), start, end, dumped - start, end - scene)
    }
}
