package com.dalveren.logger.formatter

/**
 * Passed among a log call's args to supply the message text in place of the given one.
 */
fun interface MessageProvider {
    fun message(): String?
}
