package com.dalveren.luban.module.koom.business.celling.watcher

import android.system.Os
import java.io.File

/** Reads the process's open file descriptors from /proc/self/fd. */
object FdWatcher {

    /**
     * The count of open descriptors, then one line per descriptor with what it points to; an
     * unreadable link shows as "unknown".
     */
    fun fdInfo(): String {
        val fds = File("/proc/self/fd").listFiles() ?: return "fd count: 0"
        val builder = StringBuilder("fd count: ").append(fds.size)
        fds.sortedBy { it.name.toIntOrNull() ?: Int.MAX_VALUE }.forEach {
            val target = runCatching { Os.readlink(it.path) }.getOrDefault("unknown")
            builder.append('\n').append(it.name).append(" -> ").append(target)
        }
        return builder.toString()
    }
}
