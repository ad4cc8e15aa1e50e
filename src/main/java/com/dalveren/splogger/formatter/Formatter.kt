package com.dalveren.splogger.formatter

/** Turns one kind of log payload into its log line; registered by payload key in the log config. */
interface Formatter {
    fun format(data: Any?): String
}
