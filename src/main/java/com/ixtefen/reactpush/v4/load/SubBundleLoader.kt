/*
 * Loads a requested set of sub-bundles. If all of them are ready, it reports ready and finishes at
 * once. Otherwise it downloads the missing ones through pluginDownloader. On success it starts
 * loading them and blocks until the checker's callback runs, then reports ready and posts the
 * manifest to the listener. finishLoad records a successful local sync in the saved state and
 * posts onResume to the main thread.
 */
package com.ixtefen.reactpush.v4.load

import android.content.Context
import com.facebook.react.bridge.UiThreadUtil
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.BundleState
import com.ixtefen.reactpush.store.BundleStore
import com.ixtefen.reactpush.track.TrackType
import com.ixtefen.reactpush.util.MainThreadUtil
import com.ixtefen.reactpush.v0.BundleListener
import com.ixtefen.reactpush.v0.BundleLoadListener
import com.ixtefen.reactpush.v0.BundleVerifier
import com.ixtefen.reactpush.v0.BundleUnpacker
import com.ixtefen.reactpush.v0.LoadFallback
import com.ixtefen.reactpush.v1.load.BundleLoader
import com.ixtefen.reactpush.v1.load.ReactBundleLoader
import com.ixtefen.reactpush.v3.data.BundleConfig
import com.ixtefen.reactpush.v4.download.PluginDownloader
import java.util.concurrent.CountDownLatch

open class SubBundleLoader(
    manifestStore: BundleStore,
    bundleVerifier: BundleVerifier,
    bundleLoader: BundleLoader,
    unpacker: BundleUnpacker,
    val pluginDownloader: PluginDownloader,

    context: Context,
    path: String,
    manifestConfig: BundleConfig,
    cleanUpManager: BundleListener,
    migrateManager: LoadFallback
) : ReactBundleLoader(
    manifestStore,
    bundleVerifier,
    bundleLoader,
    unpacker,
    context,
    path,
    manifestConfig,
    cleanUpManager,
    migrateManager,
) {
    override fun renderBundles(
        listener: BundleLoadListener,
        requiredBundles: List<String>,
        state: BundleState,
        bootstrapped: Boolean
    ) {
        ReactPush.logger.info("Request to load sub-bundles: ${requiredBundles.joinToString(", ")}")

        // 1 — all required bundles are ready
        if (checker.areAllBundlesReady(requiredBundles)) {
            ReactPush.logger.info("All bundles are ready")

            // Code 0 marks success. The download failure path below tracks -50 instead.
            ReactPush.eventTracker.track(requiredBundles, 0, "All bundles are ready")
            notifyReady(listener)
            finishLoad(listener)
            return
        }

        // 2 — download missing bundles on demand
        val missing = checker.getMissingBundleNames(requiredBundles)
        ReactPush.logger.info("Downloading plugins on-demand: ${missing.joinToString(", ")}")

        // The returned failures go, with the listener, to the UI-thread callback at the end. The
        // final argument is 1 here, while the launch-time sync passes 0.
        val failures = pluginDownloader.downloadAll(missing, object : PluginDownloader.Listener {
            override fun onProgress(progress: Int) {
                MainThreadUtil.post { listener.onProgress(progress) }
            }

            // This path only reports the failure. finishLoad does not run, so the local sync is
            // not marked successful.
            override fun onFailure(exception: Exception) {
                ReactPush.eventTracker.track(missing, -50, exception.message)
                ReactPush.logger.error(exception)
                notifyFailure(listener, exception)
            }
            override fun onSuccess() {
                ReactPush.eventTracker.trackLoad(requiredBundles, TrackType.LOAD_BUNDLE)

                // Taking this loader's monitor keeps two onSuccess runs from overlapping. Without
                // it, a second run could replace checker.callback before the first run's latch is
                // released.
                synchronized(this@SubBundleLoader) {
                    val latch = CountDownLatch(1)
                    // The latch is handed to CountDownCallback, and InvokeCallback runs it when
                    // the checker reports onReady. await below therefore waits for that report.
                    checker.callback = InvokeCallback(CountDownCallback(latch))
                    checker.startLoading(requiredBundles)
                    try {
                        latch.await()
                    } catch (e: InterruptedException) {
                        ReactPush.logger.error(e)
                    }
                    notifyReady(listener)
                    // Clearing the callback keeps later onReady events from reaching this finished
                    // latch.
                    checker.callback = null
                    ReactPush.logger.info("RN bundle first load")

                    // Posting bridge places onManifestUpdated on the main thread, after
                    // notifyReady.
                    MainThreadUtil.post { bridge(listener) }
                }

                finishLoad(listener)
                ReactPush.logger.info("Plugins downloaded successfully. ${requiredBundles.joinToString(", ")} ")
                ReactPush.eventTracker.track(requiredBundles, 0, "Plugins load succeed")
            }
        }, 1)

        // With no missing names, the bundle holder is not consulted and the flag is false.
        val isRebuilding = missing.isNotEmpty() &&
            store.bundleHolder.current().needsDownload(missing)

        UiThreadUtil.runOnUiThread(
            BrizziRequestCallback(listener, requiredBundles, failures, isRebuilding),
        )
    }

    /** The first load of these bundles is done: the listener hears which manifest is in use. */
    private fun bridge(listener: BundleLoadListener) {
        listener.onManifestUpdated(store.manifest)
    }

    /**
     * Shared by the all-ready path and the download-success path. The state is read, marked and
     * saved under BundleState.writeLock, so other holders of that lock cannot interleave with the
     * save.
     */
    fun finishLoad(listener: BundleLoadListener) {
        synchronized(BundleState.writeLock) {
            val state = store.state
            state.setSyncLocalSuccess()
            store.saveState(state)
        }
        ReactPush.logger.info("RN bundle finished loading")
        MainThreadUtil.post { listener.onResume() }
        LoadFinishedHandler.onLoadFinished()
    }

}
