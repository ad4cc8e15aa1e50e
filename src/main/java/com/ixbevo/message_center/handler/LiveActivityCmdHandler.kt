/*
 * Turns a push message's JSON content into a live activity model and hands it to a notifier, which
 * is shown off the calling thread.
 */
package com.ixbevo.message_center.handler

import com.dalveren.sdk.util.SdkUtil
import com.dalveren.sdk.util.JsonUtils
import com.ixbevo.merge_common.services.message.PushMessage
import com.ixbevo.merge_common.services.message.PushMessageListener
import com.dalveren.app.asm.anr.threadpool.ExecutorProxy
import com.renreren.common.thread.MainThreadExecutor

class LiveActivityCmdHandler : PushMessageListener {

    override fun onMessage(message: PushMessage) {
        val content = message.content

        try {
            val model = JsonUtils.gson.fromJson(content, LiveActivityNotifier.LiveActivityModel::class.java)
            SdkUtil.logInfoService("LiveActivityCmdHandler", "live activity model: $model")
            // Gson can leave activityId null despite its non-null type, so this check stops a
            // message without activity_id before any notification work.
            if (model == null || model.activityId == null) return
            val notifier = LiveActivityNotifier(model)
            val context = androidx.cardview.AppSessionState.h
            // The notification is built and shown on the cache thread pool
            ExecutorProxy.execute(
                MainThreadExecutor.get(MainThreadExecutor.ThreadType.CACHE),
                Runnable { notifier.showNotification(context) })
        } catch (e: Exception) {
            // Malformed JSON lands here and is only logged, and no notification is shown.
            SdkUtil.logErrorWithThrowable("LiveActivityCmdHandler", e)
        }
    }
}
