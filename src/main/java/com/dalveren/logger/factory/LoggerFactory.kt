package com.dalveren.logger.factory

import com.dalveren.logger.adapter.LoggerAdapter

/**
 * Makes the set of adapters that LoggerManager sends each call to.
 */
interface LoggerFactory {
    fun createAdapters(): List<LoggerAdapter>
}
