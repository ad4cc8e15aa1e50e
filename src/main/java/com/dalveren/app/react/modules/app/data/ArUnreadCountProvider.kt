package com.dalveren.app.react.modules.app.data

import com.dalveren.addon.databridge.impl.DataProvider
import com.dalveren.app.data.store.noti.NotiBadgeRepository
import com.google.gson.JsonObject

/**
 * "arUnreadCount": the unread action-required notifications of the categories the data names
 * (every buyer folder's when it names none), summed.
 */
class ArUnreadCountProvider(private val repository: NotiBadgeRepository) : DataProvider {
    override fun isSupported(key: String) = key == "arUnreadCount"

    override fun payload(data: String): JsonObject {
        val counts = repository.getUnreadCounts(ArUnreadCountsProvider.categories(data))
        var total = 0
        for (i in 0 until counts.size()) {
            total += counts.valueAt(i)
        }
        return JsonObject().apply { addProperty("count", total) }
    }
}
