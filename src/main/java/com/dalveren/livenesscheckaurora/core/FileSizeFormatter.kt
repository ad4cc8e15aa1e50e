package com.dalveren.livenesscheckaurora.core

import java.util.Locale

/** A byte count in the largest unit that keeps it at 1 or more, with two decimals, e.g. 1.50 GB. */
object FileSizeFormatter {
    private val UNITS = arrayOf("B", "KB", "MB", "GB", "TB")

    @JvmStatic
    fun format(bytes: Long): String {
        var value = bytes.toDouble()
        var unit = 0
        while (value >= 1024 && unit < UNITS.size - 1) {
            value /= 1024
            unit++
        }
        return String.format(Locale.US, "%.2f %s", value, UNITS[unit])
    }
}
