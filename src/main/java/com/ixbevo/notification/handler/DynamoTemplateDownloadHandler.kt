package com.ixbevo.notification.handler

import com.dalveren.app.dynamic.DynamicPageManager
import com.ixbevo.merge_common.services.message.PushMessage
import com.ixbevo.merge_common.services.message.PushMessageListener

/**
 * New templates for a dynamic page (command 85): the message's content is the page id, whose
 * modules and templates are asked for again.
 */
class DynamoTemplateDownloadHandler : PushMessageListener {
    override fun onMessage(pushMessage: PushMessage) {
        val pageId = pushMessage.content
        if (!pageId.isNullOrEmpty()) {
            DynamicPageManager.requestPageModule(pageId, null, true)
        }
    }
}
