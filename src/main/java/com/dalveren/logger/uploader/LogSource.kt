package com.dalveren.logger.uploader

/**
 * The source code of a log upload event, as carried by LogSourceEvent.
 */
class LogSource(val source: Int)
