package com.dalveren.luban.trackerinternal.base.eventHandler.sender

import com.dalveren.luban.trackerinternal.base.eventHandler.cache.EventCache

/** The tracker's sender: posts the cached events through [EventSendingProvider]. */
class DefaultEventSender(
    private val provider: EventSendingProvider = EventSendingProvider()
) : BaseEventSender() {

    fun send(events: List<EventCache>): Boolean = provider.send(events)
}
