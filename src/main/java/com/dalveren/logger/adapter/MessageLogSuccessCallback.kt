package com.dalveren.logger.adapter

import com.dalveren.addon.logger.LogService
import com.dalveren.splogger.SpLogger

/**
 * Tells the addon's callback when SpLogger has written a message entry.
 */
internal class MessageLogSuccessCallback(private val callback: LogService.SuccessCallback) : SpLogger.SuccessCallback {
    override fun onSuccess() {
        callback.onSuccess()
    }
}
