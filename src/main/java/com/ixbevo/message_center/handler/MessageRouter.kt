/*
 * Chooses the live activity or dynamic page handler for each push message by its title, and
 * otherwise probes the content.
 */
package com.ixbevo.message_center.handler

import com.dalveren.sdk.util.JsonUtils
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.merge_common.services.message.PushMessage
import com.ixbevo.merge_common.services.message.PushMessageListener

class MessageRouter: PushMessageListener {
    private val dynamicPageHandler = DynamicPageRefreshHandler()
    private val liveActivityHandler = LiveActivityCmdHandler()

    override fun onMessage(message: PushMessage) {
        if ("dynamic_ui_refresh_message" == message.title) {
            dynamicPageHandler.onMessage(message)
        } else if ("shopeepay_app_live_activity_create" == message.title) {
            liveActivityHandler.onMessage(message)
        } else {
            // Other messages are forwarded when their content parses as a live activity with an id
            try {
                val content = message.content
                val model = JsonUtils.gson.fromJson(content, LiveActivityNotifier.LiveActivityModel::class.java)
                // A null model or a missing activity_id throws here and is logged by the catch.
                // The live activity handler parses the content again itself.
                if (model.activityId.isNotEmpty()) {
                    liveActivityHandler.onMessage(message)
                }
            } catch (e: Exception) {
                SdkUtil.logErrorService("NotiCode84WrapperHandler", "onMessageReceive error, message=$message")
            }
        }
    }
}
