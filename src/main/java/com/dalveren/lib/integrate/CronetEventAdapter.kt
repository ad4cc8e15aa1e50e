package com.dalveren.lib.integrate

import android.net.Uri
import com.dalveren.cronet.lib.exception.CronetExceptionMapper
import com.dalveren.lib.integrate.listeners.CronetEventListener
import org.chromium.net.RequestFinishedInfo
import org.json.JSONObject

/**
 * Turns a request Cronet has finished into the JSON event the app's listener reads: the domain,
 * status, protocol, timings in epoch milliseconds and error code. Cronet queues no tasks, so
 * queueStartTime is -1 and listeners take responseEndTime - fetchStartTime as the duration.
 */
class CronetEventAdapter(private val eventListener: CronetEventListener) : (RequestFinishedInfo) -> Unit {

    override fun invoke(info: RequestFinishedInfo) {
        eventListener.onRequestFinished(toJson(info).toString())
    }

    companion object {
        @JvmStatic
        fun toJson(info: RequestFinishedInfo): JSONObject {
            val json = JSONObject()
            val url = info.url ?: ""
            json.put("url", url)
            json.put("domain", Uri.parse(url).host ?: "")
            json.put("SourceId", info.annotations.firstOrNull { it is String } ?: "")
            json.put("finishedReason", info.finishedReason)
            val response = info.responseInfo
            json.put("statusCode", response?.httpStatusCode ?: 0)
            json.put("networkProtocolName", response?.negotiatedProtocol ?: "")
            val metrics = info.metrics
            json.put("fetchStartTime", metrics.requestStart?.time ?: 0L)
            json.put("responseEndTime", metrics.requestEnd?.time ?: 0L)
            json.put("queueStartTime", -1L)
            json.put("socketReused", metrics.socketReused)
            json.put("sentByteCount", metrics.sentByteCount ?: 0L)
            json.put("receivedByteCount", metrics.receivedByteCount ?: 0L)
            json.put("errorCode", info.exception?.let { CronetExceptionMapper.map(it) } ?: 0)
            return json
        }
    }
}
