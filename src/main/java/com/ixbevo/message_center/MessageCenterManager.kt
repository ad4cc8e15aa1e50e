/*
 * Routes each push message to one listener chosen by its notification code, then to every
 * registered push handler. Registration by code and lookup during dispatch both lock the same map.
 * The shared instance lives in the companion.
 */
package com.ixbevo.message_center

import android.util.SparseArray
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.core.servicerouter.ServiceRouter
import com.ixbevo.merge_common.services.MessageService
import com.ixbevo.merge_common.services.message.PushMessage
import com.ixbevo.merge_common.services.message.PushMessageHandler
import com.ixbevo.merge_common.services.message.PushMessageListener
import com.renreren.common.thread.RenrerenThreadPool

internal class MessageCenterManager {
    val listeners: ArrayList<PushMessageHandler> = ArrayList<PushMessageHandler>()
    val handlers = SparseArray<PushMessageListener>()
    fun dispatchPushMessage(message: PushMessage) {
        SdkUtil.logDebugService(TAG, "[dispatchPushMessage] 开始 --> 分发消息 message = $message")
        // Runs on every dispatch before the code's listener, so any listener a handler sets for
        // this message is set after the clear.
        ServiceRouter.getService(MessageService::class.java)?.clearMessageListener()
        // Each code has at most one listener, and a code with none is only logged.
        val handler = synchronized(handlers) { handlers[message.notiCode] }
        if (handler != null) {
            handler.onMessage(message)
        } else {
            SdkUtil.logDebugService(TAG, "[dispatchPushMessage] 分发消息, handler not found")
        }
        // One try covers the whole loop, so a throwing handler is logged and the handlers after it
        // are skipped for this message.
        try {
            for (mlistener in listeners) {
                mlistener.onPushMessage(message)
            }
        } catch (e: Exception) {
            SdkUtil.logErrorPrefixedThrowable(TAG, "dispatchPushMessage, failed", e)
        }
        SdkUtil.logDebugService(TAG, "[dispatchPushMessage] 结束 --> 分发消息")
    }

    fun registerHandler(notiCode: Int, handler: PushMessageListener) {
        // The put runs later on a pool thread, so a dispatch right after registering can miss it,
        // and a second registration for the same code replaces the first.
        RenrerenThreadPool.getInstance().execute { synchronized(handlers) { handlers.put(notiCode, handler) } }
    }

    companion object {
        val instance: MessageCenterManager by lazy { MessageCenterManager() }
        private const val TAG = "MessageCenterManager"
    }


}
