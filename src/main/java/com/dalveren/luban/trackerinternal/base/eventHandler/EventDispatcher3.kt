package com.dalveren.luban.trackerinternal.base.eventHandler

import com.dalveren.luban.trackerinternal.base.eventHandler.sender.EventSendingProvider
import com.dalveren.luban.trackerinternal.base.manager.ThreadPools

/**
 * Removes the events each sender marked for deletion from the cache database.
 */
internal object EventDispatcher3 {
    fun flushAll() {
        ThreadPools.networkService
        for (provider in senders.values) {
            if (provider.shouldDeleteSet.isEmpty()) {
                continue
            }
            try {
                // get() blocks this thread until the delete finishes.
                val deleteCount = CacheManager.removeByIds(provider.shouldDeleteSet).get()
                // The set is cleared only when at least one row was deleted. A count of 0 keeps
                // the ids for the next flush.
                if (deleteCount != 0) {
                    provider.shouldDeleteSet.clear()
                }
            } catch (e: Exception) {
                // keep the ids for the next flush
            }
        }
    }

    /** The sender of each event type; EventFlusher sends through them. */
    val senders: Map<Int, EventSendingProvider> = mapOf(
        1 to EventSendingProvider()
    )
}
