package com.dalveren.addon.common

import com.google.gson.JsonObject

/**
 * Base of the add-on protocol classes that go to and from the bridges as JSON.
 */
open class BaseResponse2 {
    /**
     * The JSON form sent to the bridges.
     */
    open fun toJson(): String = JsonHelper.gson.toJson(this)

    open fun toJsonObject(): JsonObject = JsonHelper.gson.toJsonTree(this).asJsonObject

    companion object {
        /**
         * Parses [json] into [clazz]; malformed JSON throws, null input gives null.
         */
        @JvmStatic
        fun <T> fromJson(json: String?, clazz: Class<T>): T = JsonHelper.gson.fromJson(json, clazz)
    }
}
