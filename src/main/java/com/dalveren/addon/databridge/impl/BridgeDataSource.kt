package com.dalveren.addon.databridge.impl

import com.google.gson.JsonObject

/**
 * A data bridge updater: takes the data that a page posts under the keys it supports and answers
 * with the payload it stored, or null when it has nothing for that data.
 */
interface BridgeDataSource {
    fun isSupported(key: String): Boolean

    fun payload(data: String): JsonObject?
}
