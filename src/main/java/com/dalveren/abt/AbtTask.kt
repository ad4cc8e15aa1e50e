package com.dalveren.abt

import com.dalveren.abt.base.RequestSender
import com.dalveren.abt.config.AbtConfigSettings
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * One config fetch of an experiment client. run() sends the request on the calling thread (the
 * fetcher blocks), so load() and the app hand it to [executor].
 */
class AbtTask(private val manager: AbtManager) : Runnable {

    val executor: ThreadPoolExecutor
        get() = EXECUTOR

    /** Queues a fetch on the client's executor. */
    fun load() {
        EXECUTOR.execute(this)
    }

    override fun run() {
        val fetcher = manager.configFetcher ?: return
        try {
            fetcher.sendRequest(
                AbtConfigSettings.Host.value + CONFIG_PATH,
                headers(),
                params(),
                RequestCallback()
            )
        } catch (e: Exception) {
            // a failed fetch keeps the config the client already has
        }
    }

    private fun headers(): Map<String, String> {
        val headers = HashMap<String, String>()
        val info = manager.deviceInfo ?: return headers
        info.userAgent?.takeIf { it.isNotEmpty() }?.let { headers["User-Agent"] = it }
        info.appKey?.takeIf { it.isNotEmpty() }?.let { headers["X-App-Key"] = it }
        info.sessionId?.takeIf { it.isNotEmpty() }?.let { headers["X-Session-Id"] = it }
        return headers
    }

    /** A HashMap: the fetcher posts each entry as one field of a JSON body. */
    private fun params(): HashMap<String, Any?> {
        val params = HashMap<String, Any?>()
        val info = manager.deviceInfo ?: return params
        params["region"] = info.region
        params["version_code"] = info.versionCode
        params["environment"] = info.environment
        params["customer_id"] = info.customerId
        params["user_id"] = info.userId()
        params["timestamp"] = info.timestamp
        for ((key, value) in info.extras) {
            params[key] = value
        }
        return params
    }

    /** Gets the service's answer as JSON and hands it to the client. */
    inner class RequestCallback : RequestSender.Callback2 {
        override fun onSuccess(responseString: String) {
            manager.client.apply(responseString)
        }

        override fun onError() {
        }
    }

    companion object {
        const val CONFIG_PATH = "/api/v2/abt/config"

        private val EXECUTOR = ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue<Runnable>()) { r ->
            Thread(r, "abt-fetch").apply { isDaemon = true }
        }
    }
}
