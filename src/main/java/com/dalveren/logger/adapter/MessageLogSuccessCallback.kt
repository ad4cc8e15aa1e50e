package com.dalveren.logger.adapter

import com.dalveren.addon.logger.LogService2
import com.dalveren.splogger.Logger2

/**
 * Tells the addon's callback when Logger2 has written a message entry.
 */
internal class MessageLogSuccessCallback(private val callback: LogService2.SuccessCallback) : Logger2.SuccessCallback {
    override fun onSuccess() {
        callback.onSuccess()
    }
}
