package com.dalveren.shopeetracker.rcmd

import com.dalveren.shopeetracker.eventhandler.CacheManager
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object RCMDHandler {
    /**
     * One entry per config: {"key": key, "data": [records...]}, the records newest first and cut
     * to the config's limit. Configs without a key are skipped; a record that is not JSON throws.
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun fetchData(configs: List<RCMDFetchConfig>): JSONArray {
        val result = JSONArray()
        for (config in configs) {
            val key = config.key ?: continue
            var records = CacheManager.rcmdData(key).sortedByDescending { it.timestamp }
            if (config.limit > 0) records = records.take(config.limit)
            val data = JSONArray()
            for (record in records) data.put(JSONObject(record.data))
            result.put(JSONObject().put("key", key).put("data", data))
        }
        return result
    }
}
