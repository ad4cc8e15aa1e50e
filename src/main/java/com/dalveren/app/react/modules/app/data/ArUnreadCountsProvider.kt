package com.dalveren.app.react.modules.app.data

import com.dalveren.addon.databridge.impl.DataProvider
import com.dalveren.app.data.store.noti.NotiBadgeRepository
import com.google.gson.JsonObject

/**
 * "arUnreadCounts": the unread action-required notifications by category, for the categories the
 * data names (every buyer folder's when it names none).
 */
class ArUnreadCountsProvider(private val repository: NotiBadgeRepository) : DataProvider {
    override fun isSupported(key: String) = key == "arUnreadCounts"

    override fun payload(data: String): JsonObject {
        val counts = repository.getUnreadCounts(categories(data))
        return JsonObject().apply {
            for (i in 0 until counts.size()) {
                addProperty(counts.keyAt(i).toString(), counts.valueAt(i))
            }
        }
    }

    companion object {
        /** The category ids the data names; null (every buyer folder) when it names none. */
        fun categories(data: String): List<Int>? =
            BridgeData.names(data).mapNotNull { it.toIntOrNull() }.ifEmpty { null }
    }
}
