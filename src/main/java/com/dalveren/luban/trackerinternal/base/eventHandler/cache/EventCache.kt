package com.dalveren.luban.trackerinternal.base.eventHandler.cache

/** One cached event row: its row id, event type and the Base64 payload. */
class EventCache(val id: Long, val type: Int, val data: String)
