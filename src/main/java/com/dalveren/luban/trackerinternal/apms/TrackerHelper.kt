/*
 * Connects the generic tracker client interface to this tracker SDK. init builds the SDK once,
 * with a region-specific endpoint and certificate pins. validate stores Base64-encoded events in
 * the local event table and then triggers a flush. upload hands raw data to the data thread pool,
 * and configureClient applies certificate pinning to an HTTP client. upload and validate act only
 * while strategy 1 exists and is enabled, and validate also needs init to have run first.
 */
package com.dalveren.luban.trackerinternal.apms

import android.content.ContentValues
import android.util.Base64
import android.util.Pair
import androidx.fragment.a_2
import com.renreren.common.widget.dialog.DispatchRunnable
import com.dalveren.app.asm.anr.threadpool.ExecutorProxy
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.constant.ReportUrlBuilder
import com.dalveren.luban.common.utils.app.AppInfoHolder
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.tracker.TrackerClient
import com.dalveren.luban.trackerinternal.TrackerLogger
import com.dalveren.luban.trackerinternal.TrackerSdk
import com.dalveren.luban.trackerinternal.base.eventHandler.CacheManager
import com.dalveren.luban.trackerinternal.base.eventHandler.EventFlusher
import com.dalveren.luban.trackerinternal.base.manager.ThreadPools
import com.dalveren.luban.trackerinternal.base.strategy.StrategyConfig
import com.dalveren.luban.trackerinternal.base.utils.CertificatePinningConfig
import okhttp3.OkHttpClient
import java.util.Locale

class TrackerHelper : TrackerClient {
    override fun upload(data: ByteArray) {
        // When strategy 1 is missing or disabled, the data is dropped and the caller is told
        // nothing.
        StrategyConfig.strategies[1]?.let {
            if (it.enabled) {
                ExecutorProxy.execute(ThreadPools.dataService, DispatchRunnable(data, 11))
            }
        }
    }

    override fun validate(data: ByteArray): Boolean {
        var isSuccess = true
        // Returns false early when strategy 1 is disabled; the elvis branch covers the case where
        // strategy 1 is absent.
        StrategyConfig.strategies[1]?.let {
            if (!it.enabled) {
                return false
            }
        } ?: return false

        if (!TrackerSdk.isInitialized()) return false

        // Events are stored as single-line Base64 text, which takes 4 characters for every 3
        // bytes, so 300 input bytes become 400 characters. The size limit below is checked against
        // this encoded length.
        val jsonString = Base64.encodeToString(data, Base64.NO_WRAP)

        val strategy = StrategyConfig.strategies[1]
        // check pending json string's size is within the limit
        if (strategy != null &&
            jsonString.toByteArray().size > strategy.maxBytes
        ) {
            // drop
            isSuccess = false
        } else {
            try {
                // The result becomes false if the helper or database is missing, if insert returns
                // -1, or if any exception is thrown; the flush below still runs in each of these
                // cases.
                CacheManager.getHelper()?.writableDatabase?.let { db ->
                    val cv = ContentValues().apply {
                        put("CREATED_AT", System.currentTimeMillis())
                        put("TYPE", 1)
                        put("VALUE", jsonString)
                    }
                    val retID = db.insert("event", null, cv)
                    if (-1L == retID) {
                        isSuccess = false
                    }
                } ?: run {
                    isSuccess = false
                }
            } catch (e: Exception) {
                isSuccess = false
            }

            // Runs whether or not this insert succeeded; only an over-size event skips it.
            EventFlusher.flush()
        }

        return isSuccess
    }

    override fun init() {

        val begin = System.currentTimeMillis()

        if (TrackerSdk.isInitialized()) {
            LLog.i(TAG, "tracker sdk has initialized")
            return
        }
        val context = AppContextHolder.getAppContext() ?: run {
            LLog.w(TAG, "context is null")
            return
        }

        val regionName = AppInfoHolder.region
        val appId = AppInfoHolder.appId
        // A null or empty region falls back to sg, and Locale.ROOT keeps the lowercasing
        // independent of the device language; an unsupported region throws instead of returning.
        val region = (if (regionName.isNullOrEmpty()) "sg" else regionName).lowercase(Locale.ROOT)
        if (!ReportUrlBuilder.supportedRegions.contains(region)) {
            throw Exception("illegal region!!!")
        }
        // Default apps post to the region path alone, while other apps also append their app id:
        // region sg and app 42 give a path ending in /multi-app/event-receiver/api/v4/sg/42.
        val trackerUrl = ReportUrlBuilder.getBaseUrl() +
            if (ReportUrlBuilder.isDefaultApp(appId)) {
                "/event-receiver/api/v4/$region"
            } else {
                "/multi-app/event-receiver/api/v4/$region/$appId"
            }
        // Constructing the SDK also registers the lifecycle callbacks and schedules the cleaning
        // task. The instance is published here, before the event sink, paused flag and pin list
        // below are set.
        TrackerSdk.instance = TrackerSdk(context, trackerUrl, true, a_2())

        TrackerSdk.getInstance().eventSink = TrackerLogger.logger
        val pinList = mutableListOf<Pair<String, String>>().apply {
            val pinItems = CcmsApmConfig.getCommonConfig()?.sslPinList ?: emptyList()

            // Pins from the remote config take priority; when none are configured, a debug build
            // falls back to the fixed pins for one host below, and otherwise the list stays empty.
            if (pinItems.isNotEmpty()) {
                pinItems.forEach {
                    add(Pair(it.hostName, it.sslPin))
                }
            } else if (AppContextHolder.isDebug() == true) {
                val pinHost = "events.example"
                val devPins = mutableListOf<Pair<String, String>>().apply {
                    add(Pair(pinHost, "sha256/K7rZOrXHknnsEhUH8nLL4MZkejquUuIvOIr6tCa0rbo="))
                    add(Pair(pinHost, "sha256/C5+lpZ7tcVwmwQIMcRtPbsQtWLABXhQzejna0wHFr8M="))
                    add(Pair(pinHost, "sha256/JdFERRONSeokpPRwHKoZgZPPGO+7YwoMHGHoe1BAq3c="))
                    add(Pair(pinHost, "sha256/aCdH+LpiG4fN07wpXtXKvOciocDANj0daLOJKNJ4fx4="))
                }
                addAll(devPins)
            }
        }
        TrackerSdk.getInstance().paused = false
        TrackerSdk.getInstance().sslPinList = pinList

        LLog.i(TAG, "init tracker sdk cost: ${System.currentTimeMillis() - begin} ms")
    }

    override fun configureClient(clientBuilder: OkHttpClient.Builder) {
        CertificatePinningConfig.applyCertificatePinning(clientBuilder)
    }

    private companion object {
        const val TAG = "TrackerHelper"
    }
}
