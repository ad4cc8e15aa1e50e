/*
 * Holds logging state for each process: a short session id, an init flag and a sequence that
 * starts at 1.
 */
package com.dalveren.splogger.monitor

import com.dalveren.splogger.data.Log
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

internal object LogMonitor {

    /**
     * Uses the first eight characters of a random UUID. The hex fallback is built eagerly on every
     * load and used only if that throws.
     */
    private val sessionId = runCatching {
        UUID.randomUUID().toString().substring(0, 8)
    }.getOrDefault(
        (1..8).map { "0123456789abcdef".random() }.joinToString("")
    )

    private var initialized = AtomicBoolean(false)

    private var sequence = AtomicLong(1)

    @Synchronized
    fun record(item: Log) {
    }
}
