package com.dalveren.app.ext

import com.dalveren.protocol.action.Notification
import com.google.gson.JsonParser

/** Reads the action category a notification carries in its custom data. */
object ActionCategoryUtils {
    /** The "action_cate" of the custom data JSON; -1 when it is missing or the data does not parse. */
    @JvmStatic
    fun getCategory(notification: Notification): Int {
        return try {
            val data = JsonParser.parseString(notification.custom_data ?: return -1)
            val element = if (data.isJsonObject) data.asJsonObject.get("action_cate") else null
            if (element == null || element.isJsonNull) -1 else element.asInt
        } catch (e: RuntimeException) {
            -1
        }
    }
}
