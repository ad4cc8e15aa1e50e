package com.dalveren.addon.databridge.impl

import com.google.gson.JsonObject

/**
 * A data bridge source for reads: answers for the keys it supports with its current data, or null
 * when it has none.
 */
interface DataProvider {
    fun isSupported(key: String): Boolean

    fun payload(data: String): JsonObject?
}
