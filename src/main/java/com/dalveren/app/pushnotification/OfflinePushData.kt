/*
 * Turns a raw push payload, either a string map or a JSON string, into an OfflinePushData. Both
 * entry points first build a JSONObject and then share parseInto to fill the fields. Failures go
 * to the caller's onError callback instead of being thrown, and a data object is always returned,
 * holding defaults for any field not reached.
 */
package com.dalveren.app.pushnotification

import androidx.annotation.Keep
import com.ixtefen.android.appkit.logging.AppLogger
import org.json.JSONObject

@Keep
data class OfflinePushData(
    var content: String = "",
    var parameter: String = "",
    var imageUrl: String? = null,
    var smallImageUrl: String? = null,
    var title: String = "",
    var apprl: String = "",
    var traceId: String = "",
    var sound: String = "",
    var avatarUrl: String? = null,
    var threadId: String = "",
    var notiId: String = "",
    var deleteRequest: Boolean = false,
    var chatCreateTime: Long? = 0,
    var pnType: Int = 0,
    var cTime: String = "",
    var customData: String? = ""
) {
    companion object {
        @JvmStatic
        fun parseMap(map: Map<String, String>, defaultContent: String, onError: (Exception) -> Unit): OfflinePushData {
            val pushStr = JSONObject()
            val data = OfflinePushData()

            try {
                for (key in map.keys) {
                    pushStr.put(key, map[key])
                }
                AppLogger.log("pushJSON $pushStr")
            } catch (e: Exception) {
                onError.invoke(e)
            }

            try {
                parseInto(pushStr, defaultContent, data)
            } catch (e: Exception) {
                onError.invoke(e)
            }

            return data
        }

        @JvmStatic
        fun parseString(jsonString: String, defaultContent: String, onError: (Exception) -> Unit): OfflinePushData {
            val data = OfflinePushData()

            // An unparsable string becomes an empty object, so content falls back to
            // defaultContent and the other fields keep their empty values.
            val pushStr: JSONObject = try {
                JSONObject(jsonString)
            } catch (e: Exception) {
                onError.invoke(e)
                JSONObject()
            }

            try {
                parseInto(pushStr, defaultContent, data)
            } catch (e: Exception) {
                onError.invoke(e)
            }

            return data
        }

        /**
         * Throws on a bad value, leaving the fields set so far filled in and the rest at their
         * defaults.
         */
        fun parseInto(pushStr: JSONObject, defaultContent: String, data: OfflinePushData) {

            // Content may hold nested JSON. For example, "{\"content\":\"Hi\",\"imgid\":\"a1\"}"
            // yields content "Hi" and imageUrl "a1", while plain "Hello" fails to parse and is
            // kept as the content itself.
            val contentObj: JSONObject? = try {
                if (pushStr.has("content") && pushStr.optString("content") != "") {
                    JSONObject(pushStr.getString("content"))
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }

            if (contentObj == null) {
                // An empty "content" value is kept as "" rather than replaced by defaultContent.
                data.content = if (pushStr.has("content")) pushStr.getString("content") else defaultContent
            } else {
                data.content = if (contentObj.has("content")) contentObj.getString("content") else defaultContent
                if (contentObj.has("imgid")) {
                    data.imageUrl = contentObj.getString("imgid")
                }
                if (contentObj.has("sm_img_id")) {
                    data.smallImageUrl = contentObj.getString("sm_img_id")
                }

                if (contentObj.has("pn_avatar_img_id")) {
                    data.avatarUrl = contentObj.getString("pn_avatar_img_id")
                }
            }

            if (pushStr.has("title")) {
                data.title = pushStr.getString("title")
            }

            data.parameter = if (pushStr.has("parameter")) pushStr.getString("parameter") else ""

            data.apprl = if (pushStr.has("apprl")) pushStr.getString("apprl") else ""

            data.traceId = pushStr.optString("trace_id")

            data.sound = pushStr.optString("sound")

            // A missing or non-integer "ctime" becomes "0".
            data.cTime = pushStr.optInt("ctime").toString()

            data.chatCreateTime = if (pushStr.has("create_time_nano")) {
                // A non-numeric value throws NumberFormatException, which aborts parsing before
                // pnType and the later fields are set.
                pushStr.getString("create_time_nano").toLong()
            } else {
                System.currentTimeMillis()
            }

            data.pnType = if (pushStr.has("pn_type")) {
                pushStr.getInt("pn_type")
            } else {
                0
            }

            data.threadId = pushStr.optString("thread_id")
            data.notiId = pushStr.optString("noti_id")
            data.deleteRequest = pushStr.optBoolean("delete_request")
            data.customData = pushStr.optString("custom_data")
        }

    }
}
