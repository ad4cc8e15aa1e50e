package com.dalveren.livechat.chatcommon.util

import java.lang.reflect.Type

/** JSON of the chat module's stored values, through the module's one Gson. */
object JsonUtil {

    fun toJson(value: Any?, type: Type): String = GsonUtil.GSON.toJson(value, type)

    /** The value, or null when the text is empty or not JSON of the type. */
    fun <T> fromJson(json: String?, type: Type): T? {
        if (json.isNullOrEmpty()) {
            return null
        }
        return try {
            GsonUtil.GSON.fromJson<T>(json, type)
        } catch (e: Exception) {
            null
        }
    }
}
