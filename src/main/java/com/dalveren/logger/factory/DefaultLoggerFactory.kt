package com.dalveren.logger.factory

import com.dalveren.logger.adapter.ConsoleLogger
import com.dalveren.logger.adapter.LoggerAdapter
import com.dalveren.logger.adapter.SpLoggerAdapter

/**
 * Console output plus the splogger file log, set by LoggerInitializer before it configures them.
 */
class DefaultLoggerFactory : LoggerFactory {
    override fun createAdapters(): List<LoggerAdapter> = listOf(ConsoleLogger(), SpLoggerAdapter())
}
