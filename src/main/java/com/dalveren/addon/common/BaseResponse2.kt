package com.dalveren.addon.common

/**
 * Base of the add-on protocol classes that go to and from the bridges as JSON.
 */
open class BaseResponse2 {
    companion object {
        /**
         * Parses [json] into [clazz]; malformed JSON throws, null input gives null.
         */
        @JvmStatic
        fun <T> fromJson(json: String?, clazz: Class<T>): T = JsonHelper.gson.fromJson(json, clazz)
    }
}
