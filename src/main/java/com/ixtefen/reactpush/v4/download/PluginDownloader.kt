/*
 * Downloads plugin bundles named in the loaded manifest, so that callers asking for the same
 * plugin share one download. downloadAll calls downloadPlugin for each name, and a separate thread
 * waits on a latch to report one combined result and, on success, to start a sync. downloadPlugin
 * adds the caller to listenersByPlugin. If that caller is the first, or a reschedule replaced the
 * running download, a job on ExecutorHelper either reuses a zip that passes b1.l or fetches one
 * with a FileDownloader kept in activeDownloads. Results reach callers through CompositeListener,
 * which fans them out to the plugin's listener list.
 */
package com.ixtefen.reactpush.v4.download

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.constraintlayout.widget.h
import com.facebook.react.modules.network.OkHttpClientProvider
import com.facebook.react.modules.network.ProgressListener
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.BundleState
import com.ixtefen.reactpush.data.Plugin
import com.ixtefen.reactpush.store.BundleStore
import com.ixtefen.reactpush.track.EventTracker
import com.ixtefen.reactpush.track.TrackType
import com.ixtefen.reactpush.util.EventReporter
import com.ixtefen.reactpush.util.ExecutorHelper
import com.ixtefen.reactpush.util.FileDownloader
import com.ixtefen.reactpush.util.FileUtils
import com.ixtefen.reactpush.util.ReactPushException
import com.ixtefen.reactpush.v0.EventPayload
import com.ixtefen.reactpush.v0.SyncPipeline
import com.ixtefen.reactpush.v1.load.BundleLoader
import com.google.android.play.core.assetpacks.b1
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.asm.fix.androidx.AndroidxFixer
import com.dalveren.monitor.trace.TraceLogger
import java.io.File
import java.io.IOException
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicIntegerArray
import kotlin.math.roundToInt
import okhttp3.Call

/**
 * Holds the per-plugin listener lists and running downloaders shared by all calls on one instance;
 * the bundle goes to path as "<name>.bundle" and the zip to downloadPath as "<name>.zip".
 */
open class PluginDownloader(
    private val bundleLoader: BundleLoader,
    private val path: String,
    private val downloadPath: String,
    private val store: BundleStore,
    private val syncPipeline: SyncPipeline,
    private val context: Context,
    private val useSyncService: Boolean
) {

    /**
     * Callback contract for one download or a batch; CompositeListener delivers onSuccess or
     * onFailure at most once to each listener that is still registered when the result arrives.
     */
    interface Listener {
        fun onProgress(progress: Int) // 0..100
        fun onFailure(exception: Exception)
        fun onSuccess()
    }

    /**
     * Returned by downloadAll; listenerMap maps each plugin name to the per-plugin listener that
     * downloadAll created for it.
     */
    inner class ListenerRegistration(val listenerMap: Map<String, Listener>) {

        /**
         * Detaches this call's listeners, so they hear nothing more; unlike cancel, the downloads
         * go on for any other listener of the same plugins.
         */
        fun remove() {
            synchronized(listenersByPlugin) {
                for ((plugin, listener) in listenerMap) {
                    listenersByPlugin[plugin]?.remove(listener)
                }
            }
        }

        /**
         * For each plugin, first takes this call's listener out of the shared list, then removes
         * the plugin's running downloader from activeDownloads and cancels it with true; the
         * cancel step runs whatever the list held, because return@let only leaves the let block.
         */
        fun cancel() {
            for ((plugin, listener) in listenerMap) {

                // Takes the same lock that CompositeListener uses, so a removal cannot interleave
                // with a result being dispatched.
                synchronized(listenersByPlugin) {
                    listenersByPlugin[plugin]?.let {
                        if (!it.isEmpty()) {
                            it.remove(listener)
                            if (it.isEmpty()) {
                                return@let
                            }
                        }
                    }
                }

                // The remove and cancel happen in one locked step, so downloadPlugin's reschedule
                // check never sees a downloader that is already being cancelled here.
                synchronized(activeDownloads) {
                    activeDownloads.remove(plugin)?.cancel(true)
                }
            }
        }
    }

    /**
     * Plugin name to the listeners waiting on its download; this map is also the lock for every
     * read or change of the lists.
     */
    private val listenersByPlugin = HashMap<String, MutableList<Listener>>()
    /**
     * Plugin name to its running FileDownloader; guarded by synchronizing on the map itself, and
     * entries are removed when a download finishes, fails or is cancelled.
     */
    private val activeDownloads = HashMap<String, FileDownloader>()

    // Returns true if no listener was registered for the plugin before
    fun addListener(plugin: String, listener: Listener): Boolean {
        // A list that is present but empty counts as new, so after CompositeListener or cancel
        // empties it, the next caller starts a download again.
        synchronized(listenersByPlugin) {
            val listeners = listenersByPlugin.getOrPut(plugin) {
                mutableListOf()
            }
            val isNewPlugin = listeners.isEmpty()
            // The same listener can be added twice, and it is then called twice for each event.
            listeners.add(listener)
            return isNewPlugin
        }
    }

    /**
     * Downloads every named plugin and reports one result to listener: onSuccess only when each
     * plugin succeeded, otherwise onFailure with the last recorded failure. reschedule is passed
     * through to downloadPlugin.
     */
    fun downloadAll(
        pluginNames: List<String>,
        listener: Listener,
        reschedule: Int
    ): ListenerRegistration? {
        // With no names there is nothing to wait for, so success is reported at once on the
        // caller's thread, and no registration is returned.
        if (pluginNames.isEmpty()) {
            listener.onSuccess()
            return null
        }
        // Counts down once for each plugin's final callback; progress holds the latest percentage
        // for each plugin at its index in pluginNames.
        val countDownLatch = CountDownLatch(pluginNames.size)
        val progress = AtomicIntegerArray(pluginNames.size)
        // cached failure info for reference
        val success = AtomicBoolean(true)
        // Overwritten by each per-plugin failure, so the message of whichever failure was recorded
        // last is what the batch listener receives.
        var failure: Exception = Exception("Failed to download plugin(s)")

        // Waits off the caller's thread until every plugin has reported, then delivers the batch
        // result.
        val thread = Thread {
            val isMainThread = Looper.getMainLooper() == Looper.myLooper()
            if (isMainThread) {
                TraceLogger.begin(
                    "run",
                    "com/ixtefen/reactpush/v4/download/PluginDownloader\$download\$1",
                    "runnable"
                )
            }
            try {
                // Blocks until all pluginNames.size countDowns arrive; if the wait is interrupted,
                // the catch below reports that exception as the failure.
                countDownLatch.await()
                if (success.get()) {
                    listener.onSuccess()
                    // A sync is started only when the store has a pending manifest or the
                    // preference "in_sync_process" is set, and only after the batch listener has
                    // already been told about success.
                    val updatedManifest = store.pendingManifest
                    if (!updatedManifest.isEmpty() ||
                        store.prefs.getBoolean("in_sync_process", false)
                    ) {
                        // Either asks the app's own sync service to force a sync through an
                        // explicit intent, or enqueues a payload with empty callbacks on
                        // syncPipeline; a failure to start the service is only logged.
                        if (useSyncService) {
                            try {
                                val intent =
                                    Intent("com.dalveren.react.sync.NewBundleSyncService")
                                intent.putExtra("KEY_FORCE_SYNC", true)
                                intent.setPackage(context.packageName)
                                context.startService(intent)
                            } catch (e: Throwable) {
                                ReactPush.logger.info("start sync service failed, error: " + e.message)
                            }
                        } else {
                            syncPipeline.enqueue(object : EventPayload {
                                override fun onError(e: Exception?) {}

                                override fun onFinish(result: Boolean) {}

                                override fun onStart() {}
                            })
                        }
                    }
                } else {
                    listener.onFailure(failure)
                }
            } catch (e: Exception) {
                // Also catches exceptions thrown by listener.onSuccess or by the sync step, so the
                // listener can get onFailure after onSuccess.
                listener.onFailure(e)
            }
            if (isMainThread) {
                TraceLogger.end(
                    "run",
                    "com/ixtefen/reactpush/v4/download/PluginDownloader\$download\$1",
                    "runnable"
                )
            }
        }
        try {
            // Any Throwable from AndroidxFixer is reported as non-fatal, and the thread is started
            // anyway.
            if (AndroidxFixer.isEnabled()) {
                AndroidxFixer.fix(thread)
            }
        } catch (e: Throwable) {
            LuBanMgr.getNonFatalTracker().reportException(e)
        }
        // Started before any download is queued, so the waiter is already blocked when the fastest
        // plugin finishes.
        thread.start()

        val listenerMap = HashMap<String, Listener>()
        for ((index, pluginName) in pluginNames.withIndex()) {
            // Per-plugin adapter: records the result with EventTracker, counts down the latch, and
            // turns this plugin's progress into the batch average.
            val listener = object : Listener {

                override fun onFailure(exception: Exception) {
                    // Marks the batch as failed; failure codes -30 here are reported per plugin,
                    // while the batch still waits for the remaining plugins.
                    failure = exception
                    success.set(false)
                    EventTracker.report(
                        ReactPush.eventTracker,
                        pluginName,
                        -30,
                        failure.message
                    )
                    countDownLatch.countDown()
                }

                override fun onSuccess() {
                    EventTracker.report(ReactPush.eventTracker, pluginName)
                    countDownLatch.countDown()
                }

                // Stores this plugin's value at its own index so that concurrent plugins do not
                // overwrite each other.
                override fun onProgress(newProgress: Int) {
                    progress.set(index, newProgress)
                    sumProgress()
                }

                // Integer average over all plugins, for example two plugins at 90 and 30 give (90
                // + 30) / 2 = 60; plugins that have not reported yet count as 0.
                private fun sumProgress() {
                    var sum = 0
                    for (i in 0 until pluginNames.size) {
                        sum += progress[i]
                    }
                    listener.onProgress(sum / pluginNames.size)
                }
            }
            listenerMap[pluginName] = listener
            // Each plugin is registered and queued in order; a manifest miss calls onFailure here
            // synchronously, which counts the latch down before the next plugin.
            downloadPlugin(pluginName, listener, reschedule)
        }
        return ListenerRegistration(listenerMap)
    }

    /**
     * Joins or starts the download of one plugin. reschedule == 1 asks to replace a running
     * download if it can still be cancelled; any other value joins a running download when one
     * exists.
     */
    open fun downloadPlugin(pluginName: String, listener: Listener, reschedule: Int) {
        val manifest = bundleLoader.manifest
        val plugin = manifest?.findPlugin(pluginName)
        // A missing manifest and a plugin absent from it both fail at once, before the listener is
        // registered.
        if (plugin == null) {
            val exception = IllegalStateException("Manifest hasn't been loaded or is malformed")
            listener.onFailure(exception)
            return
        }
        val shouldDownload = AtomicBoolean(false)
        // shouldDownload is set only on this path; without a reschedule, whether to download
        // depends only on whether this listener is first.
        val scheduleNextDownload = reschedule == 1
        if (scheduleNextDownload) {
            synchronized(activeDownloads) {
                val activeDownload = activeDownloads[pluginName]
                shouldDownload.set(true)
                when {
                    // cancel(false) returning true means the old downloader stopped, so it is
                    // removed and a fresh download runs; returning false leaves it in place and
                    // this call only joins it.
                    activeDownload?.cancel(false) == true -> {
                        ReactPush.logger.info("Cancelled $pluginName's download")
                        activeDownloads.remove(pluginName)
                    }
                    activeDownload != null -> {
                        ReactPush.logger.info("Cannot reschedule download for $pluginName as it is already downloaded")
                        shouldDownload.set(false)
                    }
                }
            }
        }

        // The listener is added before the job is queued, so a caller that arrives during the
        // download joins the list and gets the same result.
        val isFirstListener = addListener(pluginName, listener)
        // A joining caller returns here: the running download's CompositeListener will reach it
        // through the shared list.
        if (!isFirstListener && !shouldDownload.get()) {
            return
        }

        // All file work runs on ExecutorHelper; the trace pair below only runs when that thread is
        // the main looper's thread.
        ExecutorHelper.execute {
            val isMainThread = Looper.getMainLooper() == Looper.myLooper()
            if (isMainThread) {
                TraceLogger.begin(
                    "run",
                    "com/ixtefen/reactpush/v4/download/PluginDownloader\$download\$4",
                    "runnable"
                )
            }
            try {
                val zipFile = File(downloadPath, "$pluginName.zip")
                val bundleFile = File(path, "$pluginName.bundle")
                // Looks up the plugin's listener list each time it fires, so it serves every
                // caller that joined, not only the first.
                val compositeListener = CompositeListener(pluginName)

                var totalSize = 0L
                var downloadStartTime = 0L
                var unzipStartTime = 0L
                var downloadEndTime = 0L

                try {
                    // If the zip left in downloadPath passes b1.l with the manifest's zipMd5, it
                    // is unzipped and verified without any network transfer.
                    if (b1.l(
                            zipFile,
                            plugin.zipMd5
                        )
                    ) {
                        EventTracker.record(
                            ReactPush.eventTracker,
                            pluginName,
                            TrackType.UNZIP_BUNDLE,
                            "Zip file existed"
                        )
                        unzipStartTime = System.currentTimeMillis()
                        FileUtils.unzip(zipFile, path)
                        verifyBundle(pluginName, plugin, compositeListener)
                        ReactPush.downloadStats.record(
                            pluginName,
                            false,
                            unzipStartTime,
                            System.currentTimeMillis()
                        )
                        // Leaving here still runs the finally that deletes the zip, and the outer
                        // finally that closes the trace.
                        return@execute
                    }
                } catch (e: Exception) {
                    // The partial bundle's size is read before it is deleted, and the reporting
                    // code below compares it with h.b().
                    val bundleSize = if (bundleFile.exists()) bundleFile.length() else 0
                    try {
                        FileUtils.delete(bundleFile)
                    } catch (e: Exception) {
                        // ignore
                    }
                    ReactPush.logger.error(e)
                    if (unzipStartTime != 0L) {
                        ReactPush.downloadStats.record(
                            pluginName,
                            false,
                            unzipStartTime,
                            System.currentTimeMillis()
                        )
                    }
                    // Code -41 is used when h.b() is at most the partial bundle size or the
                    // message says "No space left" (case-insensitive); other errors get -40, and
                    // the code then goes on to a fresh download.
                    if (h.b() <= bundleSize ||
                        e.message.orEmpty().contains("No space left", true)
                    ) {
                        EventTracker.report(
                            ReactPush.eventTracker,
                            pluginName,
                            -41,
                            e.message
                        )
                    } else {
                        EventTracker.report(
                            ReactPush.eventTracker,
                            pluginName,
                            -40,
                            "Unzip error"
                        )
                    }
                } finally {
                    // The existing zip is deleted whether the check passed, failed or threw, so a
                    // download that follows always writes a new file.
                    try {
                        FileUtils.delete(zipFile)
                    } catch (e: Exception) {
                        // ignore
                    }
                }

                EventTracker.record(ReactPush.eventTracker, pluginName, TrackType.DOWNLOAD_BUNDLE)

                class Callback : FileDownloader.DownloadCallback {

                    // Removes the plugin from activeDownloads first, so a later reschedule does
                    // not try to cancel a finished downloader.
                    override fun onSuccess(file: File) {
                        synchronized(activeDownloads) {
                            activeDownloads.remove(pluginName)
                        }
                        try {
                            // verifyBundle itself notifies the listeners; the catch only handles
                            // an IOException it throws, reporting -41 when h.b() is 0 and -40
                            // otherwise.
                            verifyBundle(pluginName, plugin, compositeListener)
                            ReactPush.downloadStats.record(
                                pluginName,
                                true,
                                unzipStartTime,
                                System.currentTimeMillis()
                            )
                        } catch (e: IOException) {
                            ReactPush.logger.error(e)
                            compositeListener.onFailure(e)
                            ReactPush.downloadStats.record(
                                pluginName,
                                false,
                                unzipStartTime,
                                System.currentTimeMillis()
                            )
                            if (h.b() == 0L) {
                                EventTracker.report(
                                    ReactPush.eventTracker,
                                    pluginName,
                                    -41,
                                    "Unzip no space"
                                )
                            } else {
                                EventTracker.report(
                                    ReactPush.eventTracker,
                                    pluginName,
                                    -40
                                )
                            }
                        } finally {
                            try {
                                FileUtils.delete(zipFile)
                            } catch (e: Exception) {
                                // ignore
                            }
                        }
                    }

                    // Reports a failed transfer: it logs the request URL, notifies the listeners,
                    // deletes both the zip and any partial bundle, and records stats using the
                    // totalSize and start time captured by the job.
                    override fun onFailure(call: Call?, error: ReactPushException) {
                        synchronized(activeDownloads) {
                            activeDownloads.remove(pluginName)
                        }
                        val downloadUrl = "DownloadUrl: ${call?.request()?.url}"
                        ReactPush.eventTracker.logFailure(
                            pluginName,
                            error.errorCode,
                            error.message,
                            downloadUrl
                        )
                        compositeListener.onFailure(error)
                        // Make sure we can correctly validate zip file
                        try {
                            FileUtils.delete(zipFile)
                        } catch (e: Exception) {
                            // ignore
                        }
                        // The bundle is removed as well, so no partly written bundle stays in path
                        // after a failed download.
                        try {
                            FileUtils.delete(bundleFile)
                        } catch (e: Exception) {
                            // ignore
                        }
                        EventReporter.report(
                            ReactPush.downloadStats,
                            pluginName,
                            false,
                            totalSize,
                            downloadStartTime,
                            System.currentTimeMillis(),
                            reschedule,
                            error.errorCode,
                            error.message
                        )
                    }
                }

                // Scales transfer progress to 0..90 and records the moment the transfer completes;
                // it shares totalSize and unzipStartTime with the Callback through the enclosing
                // job's variables.
                val progressListener = object : ProgressListener {
                    private var lastReportedSize = 0L

                    override fun onProgress(bytesRead: Long, contentLength: Long, done: Boolean) {
                        // The first callback fixes totalSize and copies it into any existing
                        // event-tracker record for the plugin, under that tracker's lock.
                        if (totalSize == 0L) {
                            totalSize = contentLength
                            synchronized(ReactPush.eventTracker) {
                                ReactPush.eventTracker.records[pluginName]?.let {
                                    it.totalSize = contentLength
                                    ReactPush.eventTracker.records[pluginName] = it
                                }
                            }
                        }
                        // For example, 5,000 of 10,000 bytes gives 50 and then 45 percent; a
                        // negative contentLength gives a negative value, and that value is clamped
                        // to 0.
                        val progress = bytesRead * 100 / contentLength
                        var percentage = (progress * 0.90f).roundToInt()
                        if (percentage < 0) {
                            percentage = 0
                        }
                        compositeListener.onProgress(percentage)
                        // lastReportedSize makes the download stats and the UNZIP_BUNDLE record
                        // happen once, even if 100 percent is reported more than once;
                        // unzipStartTime is reset on every such call.
                        if (progress >= 100) {
                            if (lastReportedSize == 0L) {
                                lastReportedSize = contentLength
                                EventReporter.report(
                                    ReactPush.downloadStats,
                                    pluginName,
                                    true,
                                    contentLength,
                                    downloadStartTime,
                                    System.currentTimeMillis(),
                                    reschedule
                                )
                                EventTracker.record(
                                    ReactPush.eventTracker,
                                    pluginName,
                                    TrackType.UNZIP_BUNDLE,
                                    "Download succeed"
                                )
                            }
                            // The unzip timing starts when the transfer reaches 100 percent.
                            // onSuccess uses it for the stats record.
                            unzipStartTime = System.currentTimeMillis()
                        }
                    }
                }
                // The downloader gets both the zip path and the bundle directory; its callback
                // runs the verify step after a successful transfer.
                val fileDownloader = FileDownloader(
                    okHttpClient = OkHttpClientProvider.getOkHttpClient(),
                    zipPath = zipFile.path,
                    bundlePath = path,
                    downloadUrl = plugin.zipUrl,
                    callback = Callback(),
                    scheduleNextDownload = scheduleNextDownload,
                    progressListener = progressListener
                )

                downloadStartTime = System.currentTimeMillis()

                // Registered before start, so a concurrent reschedule or
                // ListenerRegistration.cancel can find and cancel it.
                synchronized(activeDownloads) {
                    activeDownloads[pluginName] = fileDownloader
                }
                fileDownloader.start()
            } finally {
                if (isMainThread) {
                    TraceLogger.end(
                        "run",
                        "com/ixtefen/reactpush/v4/download/PluginDownloader\$download\$4",
                        "runnable"
                    )
                }
            }
        }
    }

    /**
     * Runs b1.l on "<name>.bundle" in path with the manifest's bundleMd5; on a pass it saves the
     * file's modified time in the bundle state and reports success, otherwise it reports -42,
     * fails with SecurityException and deletes the file.
     */
    internal open fun verifyBundle(
        pluginName: String,
        plugin: Plugin,
        compositeListener: CompositeListener
    ) {
        ReactPush.logger.info("Verifying $pluginName's bundle file: Start")
        ReactPush.logger.info("$pluginName's bundleMD5 is ${plugin.bundleMd5}")
        var file = File(path).resolve("$pluginName.bundle")
        val md5 = b1.l(
            file,
            plugin.bundleMd5
        )
        if (md5) {
            // The read, change and save of the state happen under BundleState.writeLock, so other
            // writers that use the same lock cannot lose this update, or have theirs lost.
            synchronized(BundleState.writeLock) {
                val state = store.state
                state.setBundleModifiedTime(pluginName, file.lastModified())
                store.saveState(state)
            }
            compositeListener.onSuccess()
            ReactPush.logger.info("Verifying $pluginName's bundle file: Success")
        } else {
            ReactPush.logger.info("Verifying $pluginName's bundle file: Failure")
            EventTracker.report(
                ReactPush.eventTracker,
                pluginName,
                -42,
                "Verify bundle file failed"
            )
            // Listeners are failed before the file is deleted, and a delete error is ignored.
            compositeListener.onFailure(SecurityException("$pluginName has invalid MD5"))
            // MD5 verification error
            try {
                FileUtils.delete(file)
            } catch (e: Exception) {
                // ignore
            }
        }
    }

    /**
     * Each plugin's listeners live in one shared list. Progress reads a copy of the list, while
     * success and failure remove it, so each registered listener gets at most one final callback.
     * Once the list is gone, the next downloadPlugin call for the plugin sees itself as first and
     * starts a new download. The callbacks run after the lock is released.
     */
    internal inner class CompositeListener(private val pluginName: String) :
        Listener {

        /**
         * A removal hands over the whole list and detaches it from the map, so a later call finds
         * no list and dispatches nothing; a progress call gets a copy, so listeners added during
         * the dispatch are not iterated.
         */
        private fun takeListeners(remove: Boolean): List<Listener>? {
            return synchronized(listenersByPlugin) {
                if (remove) {
                    listenersByPlugin.remove(pluginName)
                } else {
                    listenersByPlugin[pluginName]?.toList()
                }
            }
        }

        /**
         * Returns quietly when no list exists, for example after a final result or after every
         * listener has been removed.
         */
        override fun onProgress(progress: Int) {
            val listeners = takeListeners(false)
            listeners?.forEach {
                it.onProgress(progress)
            }
        }

        override fun onFailure(exception: Exception) {
            val listeners = takeListeners(true)
            listeners?.forEach {
                it.onFailure(exception)
            }
        }

        override fun onSuccess() {
            val listeners = takeListeners(true)
            listeners?.forEach {
                it.onSuccess()
            }
        }
    }
}
