/*
 * Buffers chat log lines in the queue and session key that LogReportingUtils holds, and uploads
 * them as one JSON array through ChatService.reportLog. createCall casts its input to SessionLog,
 * tags the message with the session key, app version and country, and queues it. Once the queue
 * already held five entries, or the entry is enabled, it drains the queue and runs the upload on
 * the calling thread. It returns null in every case, and the callback it receives is never used.
 */
package com.dalveren.livechat.chatcore.network.task

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.livechat.chatcore.entity.LogReportingRequest
import com.dalveren.livechat.chatcore.network.executor.NetworkData
import com.dalveren.livechat.chatcore.network.executor.NetworkExecutor
import com.dalveren.livechat.chatcore.network.executor.ResultCallback
import com.dalveren.livechat.chatcore.network.service.ChatService
import com.dalveren.livechat.chatcore.util.LogReportingUtils
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import retrofit2.Call

class LogReportingTask(
    val service: ChatService?
) : NetworkExecutor<Any, Any>() {

    val logUtils = LogReportingUtils

    @Throws(IOException::class)
    override fun createCall(data: Any, callback: ResultCallback<Any>): Call<NetworkData<Any>>? {
        // Any input that is not a SessionLog throws ClassCastException here, before anything is
        // queued.
        val sessionLogRequest = data as SessionLog
        return logUtils.run {
            val hasHighLevelLog = sessionLogRequest.enabled
            // The size is read before this call's entry is added, so the threshold compares the
            // count left by earlier calls.
            val logCount = logQueue.size
            //记录日志到本地
            val chatSessionKey = sessionLogRequest.sessionKey
            val logLevel = sessionLogRequest.level
            val logMessage = sessionLogRequest.message
            // The session key is shared state in LogReportingUtils; a new key replaces it, and
            // this and every later entry carries the newest key.
            if (chatSessionKey != sessionKey) {
                sessionKey = chatSessionKey
            }
            sessionKey.let {
                // Fields are joined with '|' in a fixed order: channel tag, nativeBubble marker,
                // session key, app version, country, then the message.
                val finalContent = "[CsChannel-LiveChat]|nativeBubble|$it|${applicationInfo.value.getAppVersion()}|${applicationInfo.value.getCountry()}|$logMessage"
                logQueue.add(LogReportingRequest(logLevel.uppercase(), finalContent))
            }
            // Every entry is queued first. After five calls the queue holds five entries, so the
            // sixth call sends all six. An enabled request sends at once, with its own entry,
            // whatever the count.
            if (logCount >= 5 || hasHighLevelLog) {
                // Send all queued logs in one batch
                val logRequestList: MutableList<LogReportingRequest> = ArrayList()
                while (logQueue.isNotEmpty()) {
                    // poll returns null on an empty queue; the continue only rechecks the loop
                    // condition.
                    val tail = logQueue.poll() ?: continue
                    logRequestList.add(tail)
                }
                val logArray: List<JsonObject> = logRequestList.map { request -> request.toJsonObject() }
                if (logArray.isNotEmpty()) {
                    val arrayObject = JsonArray()
                    logArray.forEach {
                        arrayObject.add(it)
                    }
                    // With a null service the drained entries are discarded without a request;
                    // execute() blocks the current thread, its response is ignored and an
                    // IOException propagates as declared.
                    service?.reportLog(
                        RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), arrayObject.toString())
                    )?.execute()
                }
            }
            // Always returns null, whether the queue was sent or not.
            null
        }
    }

    companion object {
        /**
         * Ignores both the success result and the error code and message.
         */
        val noOpCallback = object : ResultCallback<Any> {
            override fun onSuccess(result: Any?) {}
            override fun onError(code: Int, message: String?) {}
        }

    }

}
