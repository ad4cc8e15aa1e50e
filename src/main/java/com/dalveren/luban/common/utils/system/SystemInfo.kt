/*
 * Reads figures from /proc: this process's memory and thread counts from its status file, its open
 * descriptor count, and the kernel thread limit. Readers return 0 or -1 instead of throwing.
 * Per-line parsing goes through parseValue, with one lazily built regex per field.
 */
package com.dalveren.luban.common.utils.system

import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.model.common.ProcessInfoUtils
import com.dalveren.luban.common.utils.lazy.LazyUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.nio.charset.Charset

object SystemInfo {

    /**
     * A field stays 0 when its status line is missing or unreadable.
     */
    data class ProcStatus(
            var thread: Int = 0,
            var vssInKb: Int = 0,
            var rssInKb: Int = 0,
            var peekVssInKb: Int = 0
    )

    fun getProcStatus(): ProcStatus {
        val ret = ProcStatus()
        val file = File("/proc/self/status")
        /**
         * If reading stops partway, fields already parsed keep their values. A repeated prefix
         * overwrites the earlier value.
         */
        forEachLineQuietly(file) {
            when {
                it.startsWith("VmPeak") -> {
                    ret.peekVssInKb = parseValue(vmPeakRegex, it)
                }
                it.startsWith("VmSize") -> {
                    ret.vssInKb = parseValue(vmSizeRegex, it)
                }
                it.startsWith("VmRSS") -> {
                    ret.rssInKb = parseValue(vmRssRegex, it)
                }
                it.startsWith("Threads") -> {
                    ret.thread = parseValue(threadsRegex, it)
                }
            }
        }
        return ret
    }

    /**
     * Counts entries in the fd directory, falling back to 0 when listing returns null.
     */
    fun getOpenFdCount(): Int = File("/proc/self/fd").listFiles()?.size ?: 0

    fun getThreadsMax(): Int = kotlin.runCatching {
        val counts = File("/proc/sys/kernel/threads-max").readText(Charset.defaultCharset()).trim()
        // A blank file maps to -1, the same value a read or number-format failure gives.
        if (counts.isEmpty()) {
            -1
        } else {
            counts.toInt()
        }
    }.getOrElse {
        LLog.error("SystemInfo", "err msg: ${it.message}")
        -1
    }

    fun isProcess64Bit(): Boolean = is64Bit

    // Reads the file line by line as UTF-8; any failure is swallowed.
    private fun forEachLineQuietly(file: File, action: (String) -> Unit) {
        kotlin.runCatching {
            BufferedReader(InputStreamReader(FileInputStream(file), Charsets.UTF_8)).use {
                it.forEachLine(action)
            }
        }
    }

    fun parseValue(regex: Regex, line: String): Int {
        // Takes capture group 1 as an Int, or 0 when nothing matches. For example, "VmRSS:   2048
        // kB" gives 2048.
        return regex.find(line.trim())?.groupValues?.getOrNull(1)?.toInt() ?: 0
    }

    private val vmPeakRegex by LazyUtils.create { Regex("VmPeak:\\s*(\\d+)\\s*kB") }
    private val vmSizeRegex by LazyUtils.create { Regex("VmSize:\\s*(\\d+)\\s*kB") }
    private val vmRssRegex by LazyUtils.create { Regex("VmRSS:\\s*(\\d+)\\s*kB") }
    private val threadsRegex by LazyUtils.create { Regex("Threads:\\s*(\\d+)\\s*") }
    /**
     * Internal so FdLimitLineParser can use it. Group 1 is the first of the two numbers on the
     * limits line.
     */
    internal val maxOpenFilesRegex by LazyUtils.create { Regex("Max open files\\s*(\\d+)\\s*(\\d+)\\s*files") }
    private val is64Bit by lazy { ProcessInfoUtils.getIsProcess64Bit() }
}
