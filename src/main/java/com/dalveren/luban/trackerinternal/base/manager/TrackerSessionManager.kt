/*
 * Keeps one process-wide session id, set to a random UUID the first time the object is used, and
 * tells registered listeners whenever the id is replaced.
 */
package com.dalveren.luban.trackerinternal.base.manager

import com.dalveren.luban.trackerinternal.base.interfaces.SessionListener
import java.util.UUID

object TrackerSessionManager {
    var sessionId: String = ""
        private set

    var sessionTimestamp: Long = 0L
    var sessionListeners = arrayListOf<SessionListener>()

    /**
     * The listener list is still empty when this runs, so the first id notifies no one.
     */
    init {
        val newSessionId = UUID.randomUUID().toString()
        updateSessionId(newSessionId)
    }

    /**
     * The id is stored before the callbacks run, so listeners read the new sessionId.
     */
    fun updateSessionId(newSessionId: String) {
        sessionId = newSessionId
        sessionListeners.forEach { it.onSessionUpdated() }
    }
}
