package com.dalveren.shopeetracker.strategy

import org.json.JSONArray

/**
 * The strategy of each event type, by type. Types: 1 performance, 2 realtime, 3 user action v3,
 * 4 data point, 6/8/9 user behaviour (plain, with common bundle data, install). The data point
 * type has no default: it is kept only once the tracker config turns it on.
 */
object EventTypeStrategyManager {
    const val TYPE_PERFORMANCE = 1
    const val TYPE_REALTIME = 2
    const val TYPE_USER_ACTION_V3 = 3
    const val TYPE_DATA_POINT = 4
    const val TYPE_UBT = 6

    @JvmField
    val dic: MutableMap<Int, EventTypeStrategy> = java.util.concurrent.ConcurrentHashMap()

    init {
        reset()
    }

    @JvmStatic
    fun reset() {
        dic.clear()
        for (type in intArrayOf(TYPE_PERFORMANCE, TYPE_REALTIME, TYPE_USER_ACTION_V3, TYPE_UBT, 8, 9)) {
            dic[type] = EventTypeStrategy(type, true)
        }
    }

    /** Whether records of [type] are kept; a type without a strategy is not. */
    @JvmStatic
    fun isEnabled(type: Int): Boolean = dic[type]?.enable == true

    @JvmStatic
    fun batchSize(type: Int): Int = dic[type]?.batchSize ?: 50

    /** Applies the "strategies" list of the tracker config: [{"type":4,"enable":true,"batch_size":20}]. */
    @JvmStatic
    fun apply(strategies: JSONArray) {
        for (i in 0 until strategies.length()) {
            val item = strategies.optJSONObject(i) ?: continue
            if (!item.has("type")) continue
            val type = item.getInt("type")
            dic[type] = EventTypeStrategy(type, item.optBoolean("enable", true), item.optInt("batch_size", 50))
        }
    }
}
