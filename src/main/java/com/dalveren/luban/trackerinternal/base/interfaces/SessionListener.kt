package com.dalveren.luban.trackerinternal.base.interfaces

/** Told when the tracker starts a new session. */
interface SessionListener {
    fun onSessionUpdated()
}
