package com.dalveren.logger.factory

import com.dalveren.logger.adapter.ConsoleLogger
import com.dalveren.logger.adapter.LoggerAdapter

/**
 * Set while the application starts, before the log files are configured: console output only.
 */
class BBLoggerFactory : LoggerFactory {
    override fun createAdapters(): List<LoggerAdapter> = listOf(ConsoleLogger())
}
