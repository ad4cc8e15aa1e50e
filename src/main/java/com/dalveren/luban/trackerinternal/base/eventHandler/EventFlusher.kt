package com.dalveren.luban.trackerinternal.base.eventHandler

import com.dalveren.luban.trackerinternal.base.manager.ThreadPools
import com.dalveren.luban.trackerinternal.base.strategy.StrategyConfig

/** Sends the cached events of each sender's type on the network pool, then drops the sent rows. */
object EventFlusher {
    @JvmStatic
    fun flush() {
        ThreadPools.networkService.execute { flushNow() }
    }

    /** One pass on the calling thread; returns the number of events sent. */
    @JvmStatic
    fun flushNow(): Int {
        var sent = 0
        for ((type, provider) in EventDispatcher3.senders) {
            val limit = StrategyConfig.strategies[type]?.batchSize ?: 50
            val events = ThreadPools.repositoryService.submit(EventLoadTask(type, limit)).get()
            if (provider.send(events)) sent += events.size
        }
        EventDispatcher3.flushAll()
        return sent
    }
}
