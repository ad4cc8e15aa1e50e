package com.dalveren.luban.trackerinternal.base.eventHandler.sender

import com.dalveren.luban.trackerinternal.TrackerSdk
import com.dalveren.luban.trackerinternal.base.eventHandler.EventDispatcher3
import com.dalveren.luban.trackerinternal.base.eventHandler.EventLoadTask
import com.dalveren.luban.trackerinternal.base.manager.ThreadPools
import com.dalveren.luban.trackerinternal.base.strategy.StrategyConfig
import com.dalveren.luban.trackerinternal.base.eventHandler.cache.EventCache
import com.dalveren.luban.trackerinternal.base.utils.ApiClient
import java.util.Collections
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray

/**
 * Sends cached events to the tracker URL, one batch per request. The ids of the rows the server
 * took are kept in [shouldDeleteSet] until EventDispatcher3 removes them from the cache.
 */
class EventSendingProvider : EventSender {
    /** Sends one batch of the cached events of [type] (its StrategyConfig batch size) now. */
    inner class SendStrategy(val type: Int) {
        fun flush(): Boolean {
            val limit = StrategyConfig.strategies[type]?.batchSize ?: 50
            return send(ThreadPools.repositoryService.submit(EventLoadTask(type, limit)).get())
        }
    }

    /** The strategy of the event type this provider is registered for, null when it is none's. */
    fun strategy(): SendStrategy? =
        EventDispatcher3.senders.entries.firstOrNull { it.value === this }?.let { SendStrategy(it.key) }

    val shouldDeleteSet: MutableSet<Int> = Collections.synchronizedSet(HashSet())

    /** Posts [events] as a JSON array of their payloads; true when the server accepted them. */
    fun send(events: List<EventCache>): Boolean {
        if (events.isEmpty() || !TrackerSdk.isInitialized()) return false
        val sdk = TrackerSdk.getInstance()
        if (!sdk.reportEnabled || sdk.paused) return false
        val body = JSONArray(events.map { it.data }).toString()
            .toRequestBody("application/json".toMediaTypeOrNull())
        val tag = "type" + events.first().type
        sdk.eventSink?.onStartSendEvents(tag)
        return try {
            ApiClient.okHttpClient.newCall(Request.Builder().url(sdk.trackerUrl).post(body).build()).execute().use {
                if (!it.isSuccessful) throw java.io.IOException("HTTP " + it.code)
            }
            events.forEach { shouldDeleteSet.add(it.id.toInt()) }
            sdk.eventSink?.onSuccessSendEvents(tag)
            true
        } catch (e: Exception) {
            sdk.eventSink?.onErrorSendEvents(tag, e)
            false
        }
    }
}
