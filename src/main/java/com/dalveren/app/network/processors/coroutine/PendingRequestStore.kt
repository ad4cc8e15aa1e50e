package com.dalveren.app.network.processors.coroutine

import java.util.concurrent.ConcurrentHashMap

/** The requests waiting for their answers, by request id; one store per process. */
class PendingRequestStore {
    @JvmField
    val pendingRequests = ConcurrentHashMap<String, Any>()

    companion object {
        val instance: PendingRequestStore by lazy { PendingRequestStore() }
    }
}
