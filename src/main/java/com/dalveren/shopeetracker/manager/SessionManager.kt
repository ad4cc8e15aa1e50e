package com.dalveren.shopeetracker.manager

import java.util.UUID
import java.util.concurrent.atomic.AtomicLong

/**
 * The tracking session: an id shared by the records until it is refreshed, and a sequence number
 * that goes up by one each time a record reads it (the first record of a session gets 1).
 */
object SessionManager {
    private val sequence = AtomicLong()

    @Volatile
    private var currentId: String = UUID.randomUUID().toString()

    @JvmStatic
    val sessionId: String
        get() = currentId

    @JvmStatic
    val sequenceId: Long
        get() = sequence.incrementAndGet()

    /** Starts a new session: a new id, and the sequence starts again from 1. */
    @JvmStatic
    fun forceRefreshSessionId() {
        synchronized(this) {
            currentId = UUID.randomUUID().toString()
            sequence.set(0)
        }
    }
}
