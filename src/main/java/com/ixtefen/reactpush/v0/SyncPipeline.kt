package com.ixtefen.reactpush.v0

/** Runs bundle syncs one after another; each request's progress goes to its payload. */
interface SyncPipeline {
    fun enqueue(payload: EventPayload)
}
