/*
 * Sends one error event as a gzipped JSON array holding a single payload. The target URL comes
 * from the tracker's tracking URL, with every "/tr" turned into "/pf". If the tracker is not
 * initialized, the URL is left empty. The call runs synchronously on the calling thread, and run
 * goes through TaskWrapper.runSafely.
 */
package com.dalveren.monitor

import com.google.gson.JsonArray
import com.dalveren.monitor.network.model.TrackerErrorEvent
import com.dalveren.monitor.network.model.TrackingPayload
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.deviceInfo.DeviceInfoManager
import com.dalveren.shopeetracker.interfaces.SafeRunnable
import com.dalveren.shopeetracker.interfaces.TaskWrapper
import com.dalveren.shopeetracker.utils.GsonUtils
import com.dalveren.shopeetracker.utils.GzipUtil
import com.dalveren.shopeetracker.utils.HttpClientHelper
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull

class TrackingSendTask(private val data: TrackerErrorEvent) : SafeRunnable {
    @Throws(IOException::class)
    override fun safeRun() {
        val api = HttpClientHelper.getApi()
        // first: gzipped body, second: content encoding
        val pair = GzipUtil.createGzip(
            "application/json".toMediaTypeOrNull(),
            JsonArray().also {
                it.add(
                    GsonUtils.fromString(
                        TrackingPayload(
                            data
                        ).content
                    )
                )
            }.toString()
        )
        // execute blocks until the response arrives, which is why ExceptionReporter submits this
        // task to the network executor.
        api.send(
            if (ShopeeTracker.isInitialized()) ShopeeTracker.getInstance().trackingUrl.replace(
                "/tr",
                "/pf"
            ) else "", DeviceInfoManager.fingerPrint, null, pair.second, pair.first
        ).execute()
    }

    override fun run() {
        TaskWrapper.runSafely(this)
    }
}
