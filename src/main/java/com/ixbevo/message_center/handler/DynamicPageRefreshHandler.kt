/*
 * Passes messages titled dynamic_ui_refresh_message to the message service as its listener; every
 * other message is only logged.
 */
package com.ixbevo.message_center.handler

import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.merge_common.services.MessageService
import com.ixbevo.merge_common.services.message.PushMessage
import com.ixbevo.merge_common.services.message.PushMessageListener

class DynamicPageRefreshHandler : PushMessageListener {
    override fun onMessage(message: PushMessage) {
        SdkUtil.logInfoPrefixed("DynamicPageRefreshHandle", "onMessageReceive, message:$message")
        if ("dynamic_ui_refresh_message" != message.title) {
            return
        }
        // Nothing happens when no MessageService is registered with the router.
        ServiceRouter.getService(MessageService::class.java)?.setMessageListener(message)
    }
}
