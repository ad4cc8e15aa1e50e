/*
 * Runs the launch-time sync. If the meta manifest enables the bundle config, it fetches the config
 * over HTTP and stores it in the bundle holder. It then downloads every config entry with
 * downloadType 1 that the loader reports missing. PluginSyncCallback receives the results, and it
 * only logs and tracks them. When the task runs on the main thread, TraceLogger begin and end
 * bracket the whole run.
 */
package com.ixtefen.reactpush.v4.sync

import android.os.Looper
import android.text.TextUtils
import com.facebook.react.modules.network.OkHttpClientProvider
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.v4.config.BundleConfigResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.dalveren.monitor.trace.TraceLogger
import com.ixtefen.reactpush.v4.download.PluginDownloader
import okhttp3.Request

class SyncBundleTask(val holder: SyncContext) : Runnable {
    /** Whether the last run fetched the bundle config; null when it had no config to fetch. */
    @JvmField var configFetched: Boolean? = null

    override fun run() {

        // main-thread trace - start
        val isOnMainThread = Looper.getMainLooper() === Looper.myLooper()
        if (isOnMainThread) {
            TraceLogger.begin("run", "com/ixtefen/reactpush/v4/sync/SyncBundleTask\$sync\$1", "runnable")
        }

        // fetch the bundle config first; plugins are only checked once it arrived
        val configManager = holder.bundleConfig
        val metaManifest = configManager.manifestStore.metaManifest
        var configDownloaded = false
        // When the config is disabled, configFetched keeps its earlier value and no plugins are
        // checked.
        if (metaManifest.isBundleConfigEnabled()) {
            val okHttpClient = OkHttpClientProvider.getOkHttpClient()
            val request = Request.Builder()
                .url(configManager.manifestStore.metaManifest.bundleConfigUrl())
                .header("Connection", "close")
                .build()
            try {
                ReactPush.logger.info("Bundle config downloading: ${request.url}")
                // use closes the response even when parsing throws.
                FirebasePerfOkHttpClient.execute(okHttpClient.newCall(request)).use { response ->
                    val body = response.body
                    // A non-success status or a missing body leaves configDownloaded false, and
                    // the failure line below is logged.
                    if (response.isSuccessful && body != null) {
                        val config = ReactPush.gson.fromJson(body.string(), BundleConfigResponse::class.java)
                        configManager.manifestStore.bundleHolder.update(config)
                        ReactPush.logger.info("Bundle config downloaded successfully: ${request.url}")
                        configDownloaded = true
                    }
                }
            } catch (e: Exception) {
                ReactPush.logger.error(e)
            }
            if (!configDownloaded) {
                ReactPush.logger.info("Bundle config downloaded unsuccessfully: ${request.url}")
            }
            configFetched = configDownloaded
        }

        if (configDownloaded) {
            val latest = holder.manifestStore.bundleHolder.current()
            // Example: the configs are A (type 1), B (type 2) and C (type 1), and the loader
            // reports only C missing. needDownload is then [C]. Null configs give an empty list.
            val needDownload = latest.configs()
                ?.filter { it.downloadType() == 1 }
                ?.map { it.bundleName() }
                ?.let { holder.reactBundleLoader.getMissingBundleNames(it) }
                .orEmpty()

            if (needDownload.isNotEmpty()) {
                ReactPush.logger.info("Downloading plugins on launch: ${TextUtils.join(", ", needDownload)}")
                ReactPush.eventTracker.startDownload(needDownload, 0, holder.manifestConfig.rootDir, "")
                ReactPush.eventTracker.trackSync(needDownload, holder.manifestStore.manifest?.version)
                // The final argument is 0 here, while on-demand loading passes 1.
                holder.pluginDownloader.downloadAll(needDownload, PluginSyncCallback(needDownload), 0)
            }
        }
        if (isOnMainThread) {
            TraceLogger.end("run", "com/ixtefen/reactpush/v4/sync/SyncBundleTask\$sync\$1", "runnable")
        }
        // main-thread trace - end
    }

    class PluginSyncCallback(val names: List<String>) : PluginDownloader.Listener {
        override fun onSuccess() {
            ReactPush.logger.info("Plugins downloaded successfully.")
            ReactPush.eventTracker.track(names, 0, "Plugins onLaunch download succeed")
        }

        /**
         * Progress of launch-time downloads is ignored.
         */
        override fun onProgress(progress: Int) {
        }

        override fun onFailure(exception: Exception) {
            ReactPush.logger.error(exception)
            // Code -30 marks a failed launch-time download.
            ReactPush.eventTracker.track(names, -30, exception.message)
        }
    }
}
