package com.dalveren.splogger

import com.dalveren.splogger.data.Log

/** The uploader's view of an entry: turns it into the line written to the log files ("" skips it). */
interface LogFormatter {
    fun format(item: Log): String
}
