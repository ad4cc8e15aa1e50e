package com.dalveren.luban.base.gson

import com.dalveren.luban.base.logger.LLog
import com.google.gson.Gson

/** The monitor's JSON conversions; a conversion that fails gives null instead of throwing. */
object GsonHelper {

    val instance: Gson = Gson()

    fun toJson(src: Any?): String? = try {
        instance.toJson(src)
    } catch (t: Throwable) {
        LLog.error("GsonHelper", t, "toJson failed")
        null
    }

    fun <T> fromJson(json: String?, type: Class<T>): T? {
        if (json.isNullOrEmpty()) return null
        return try {
            instance.fromJson(json, type)
        } catch (t: Throwable) {
            LLog.error("GsonHelper", t, "fromJson failed")
            null
        }
    }
}
