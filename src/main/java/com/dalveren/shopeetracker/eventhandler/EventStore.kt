package com.dalveren.shopeetracker.eventhandler

import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.deviceInfo.DeviceInfoManager
import com.dalveren.shopeetracker.manager.ExecutorsManager
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager
import com.dalveren.shopeetracker.utils.GzipUtil
import com.dalveren.shopeetracker.utils.HttpClientHelper
import com.dalveren.shopeetracker.utils.Logger
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import org.json.JSONArray
import org.json.JSONObject

/**
 * The records waiting for upload. A type's records are sent once its batch is full, when the app
 * goes to the background, or on [flush]; a failed upload keeps them for the next try. At most
 * [MAX_RECORDS] are kept, the oldest dropped first.
 */
object EventStore {
    class Record(val type: Int, val data: String, val time: Long)

    const val MAX_RECORDS = 1000

    private val records = ArrayList<Record>()

    /** Keeps [data] as a record of [type] if that type is enabled; false when it is dropped. */
    @JvmStatic
    fun add(type: Int, data: String, time: Long = System.currentTimeMillis()): Boolean {
        if (!EventTypeStrategyManager.isEnabled(type) || data.isEmpty()) return false
        val full: Boolean
        synchronized(records) {
            if (records.size >= MAX_RECORDS) records.removeAt(0)
            records.add(Record(type, data, time))
            full = records.count { it.type == type } >= EventTypeStrategyManager.batchSize(type)
        }
        if (full) ExecutorsManager.getNetworkService().execute { flush(type) }
        return true
    }

    @JvmStatic
    fun pending(type: Int): List<Record> = synchronized(records) { records.filter { it.type == type } }

    @JvmStatic
    fun size(): Int = synchronized(records) { records.size }

    /** Drops the records made before [time]. */
    @JvmStatic
    fun removeOlderThan(time: Long) {
        synchronized(records) { records.removeAll { it.time < time } }
    }

    @JvmStatic
    fun clear() {
        synchronized(records) { records.clear() }
    }

    /** Uploads the pending records of every type. */
    @JvmStatic
    fun flushAll() {
        val types = synchronized(records) { records.map { it.type }.toSortedSet() }
        for (type in types) flush(type)
    }

    /**
     * Sends the pending records of [type] as one batch to the tracking URL; they are taken out as the
     * batch is made, so a flush at the same moment does not send them again, and are put back when
     * the upload fails. Without a URL nothing is sent. Returns the number sent.
     */
    @JvmStatic
    fun flush(type: Int): Int {
        val url = if (ShopeeTracker.isInitialized()) ShopeeTracker.getInstance().trackingUrl else ""
        if (url.isEmpty()) return 0
        val batch = synchronized(records) { pending(type).also { records.removeAll(it.toSet()) } }
        if (batch.isEmpty()) return 0
        val array = JSONArray()
        for (record in batch) {
            array.put(JSONObject().put("type", record.type).put("timestamp", record.time).put("data", record.data))
        }
        return try {
            val body = GzipUtil.createGzip("application/json".toMediaTypeOrNull(), array.toString())
            val response = HttpClientHelper.getApi()
                .send(url, DeviceInfoManager.fingerPrint, null, body.second, body.first).execute()
            if (!response.isSuccessful) return putBack(batch)
            batch.size
        } catch (e: Exception) {
            Logger.debug(e)
            putBack(batch)
        }
    }

    /** Keeps the records of a failed upload for the next try, ahead of the newer ones. */
    private fun putBack(batch: List<Record>): Int {
        synchronized(records) {
            records.addAll(0, batch)
            while (records.size > MAX_RECORDS) records.removeAt(0)
        }
        return 0
    }
}
