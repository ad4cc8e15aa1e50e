package com.dalveren.app.network.cronet

import com.dalveren.sdk.util.SdkUtil
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Call
import okhttp3.EventListener

/**
 * Logs how long each OkHttp call took and how it ended. All instances are equal, so it is
 * registered at most once however often Cronet reports that it has started.
 */
class NetworkEventListener : EventListener() {
    private val startTimes = ConcurrentHashMap<Call, Long>()

    override fun callStart(call: Call) {
        startTimes[call] = System.currentTimeMillis()
    }

    override fun callEnd(call: Call) {
        log(call, "ok")
    }

    override fun callFailed(call: Call, ioe: IOException) {
        log(call, "failed: " + ioe.message)
    }

    private fun log(call: Call, outcome: String) {
        val start = startTimes.remove(call) ?: return
        val url = call.request().url
        SdkUtil.logInfoService(TAG, "${url.host}${url.encodedPath} ${System.currentTimeMillis() - start}ms $outcome")
    }

    override fun equals(other: Any?): Boolean = other is NetworkEventListener

    override fun hashCode(): Int = NetworkEventListener::class.java.hashCode()

    companion object {
        private const val TAG = "OkHttpNetworkEvent"
    }
}
