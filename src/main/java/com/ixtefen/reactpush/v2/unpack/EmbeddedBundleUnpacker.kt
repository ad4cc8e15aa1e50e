/*
 * Unpacks the bundle archive stored in raw resources into `bundleDir`, using a legacy or modern
 * loader picked by config version, then records the meta manifest and fresh state in the store.
 * `unpackBundles` clears old bundle files, hands the raw stream and split manifest to the loader,
 * saves the meta manifest only when the loader succeeds, and then updates state under
 * BundleState.writeLock. `startImageZipDownload` starts the image zip task at most once per
 * instance, when the manifest state asks for it.
 */
package com.ixtefen.reactpush.v2.unpack

import android.content.Context
import com.beeasy.renreren.R
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.BundleState
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.store.BundleStore
import com.ixtefen.reactpush.util.ExecutorHelper
import com.ixtefen.reactpush.util.FileUtils
import com.ixtefen.reactpush.v0.BundleUnpacker
import com.ixtefen.reactpush.v0.LegacyBundleLoader
import com.ixtefen.reactpush.v1.unpack.ModernBundleLoader
import com.ixtefen.reactpush.v3.data.BundleConfig
import com.ixtefen.reactpush.v3.data.ManifestData
import com.ixtefen.reactpush.v4.load.DefaultBundleVerifier.BundleFileFilter
import com.ixtefen.reactpush.v4.unpack.ImageZipDownloadTask
import com.ixtefen.reactpush.v4.unpack.ManifestBundleUnpacker
import java.io.File

/**
 * Handle loading of bundles embedded in the apk
 *
 * bundleDir: Directory of where bundles are stored locally
 */
open class EmbeddedBundleUnpacker(
    val bundleData: BundleConfig,
    val store: BundleStore,
    val bundleDir: String
) : BundleUnpacker {

    /**
     * This is assigned in `init` and is the loader that `unpackBundles` uses.
     */
    var loader: LegacyBundleLoader
    val manifestResId: Int = R.raw.manifest_split
    val metaManifestResId = R.raw.meta_manifest
    val rawResId = R.raw.bundle
    /**
     * This value is compared through `isAppUpdate` and written into state after each unpack.
     */
    val appVersion = 52808

    init {
        val bundleInfo = ReactPush.bundleName(bundleData.name)
        // Versions up to 7 use LegacyBundleLoader: version 7 gives the legacy loader and version 8
        // gives ModernBundleLoader.
        loader = if (bundleData.version <= 7) {
            LegacyBundleLoader(store, bundleInfo, bundleDir)
        } else {
            ModernBundleLoader(store, bundleInfo, bundleDir)
        }
    }

    /**
     * Check if we need to download image bundles
     */
    final override fun startImageZipDownload() {
        // The runtime object must be a ManifestBundleUnpacker, or this cast throws
        // ClassCastException.
        val self = this as ManifestBundleUnpacker
        val needImageZipDownload = self.manifestStore.state.isNeedImageZipDownload
        val bundleInfo = ReactPush.bundleName(self.bundleConfig.name)
        ReactPush.logger.info("needImageZipDownload is ${needImageZipDownload}, imageZipStarted: ${self.imageZipStarted}")
        if (needImageZipDownload && !self.imageZipStarted) {
            // The flag is set before the task is submitted, so later calls on this instance do not
            // start a second download.
            self.imageZipStarted = true
            ReactPush.logger.info("Start downloading image zip pack")
            ExecutorHelper.execute(ImageZipDownloadTask(self, bundleInfo))
        }
    }

    /**
     * Removes the bundle files in bundleDir; listFiles returns null when the directory does not
     * exist.
     */
    final override fun clear() {
        // Only files accepted by BundleFileFilter are deleted, and a failure on one file does not
        // stop the others.
        val files = File(bundleDir).listFiles(BundleFileFilter)
        if (files != null) {
            for (file in files) {
                try {
                    FileUtils.delete(file)
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Unpack the bundles embedded in the raw resources
     */
    final override fun unpackBundles(context: Context): Boolean = try {
        // Any Exception, including an unreadable resource or bad manifest JSON, makes the result
        // false, and files already cleared stay deleted.
        val state = store.state
        if (!state.isAppUpdate(appVersion)) {
            state.isSyncLocalSuccess()
        }
        // Matching bundle files from a previous unpack are removed first.
        clear()
        val `is` = context.resources.openRawResource(rawResId)
        val manifest = ReactPush.gson.fromJson(
            FileUtils.readRawResource(context, manifestResId),
            Manifest::class.java
        )
        val bres = loader.unpack(context, `is`, manifest)
        // The meta manifest is stored only when the loader reports success.
        if (bres && metaManifestResId != 0) {
            val metaManifest = ReactPush.gson.fromJson(
                FileUtils.readRawResource(context, metaManifestResId),
                ManifestData::class.java
            )
            store.metaStore.save(metaManifest)
            // The store keeps only the manifest entry that `manifestFor` returns for this bundle's
            // config.
            store.setManifest(metaManifest.manifestFor(bundleData))
        }
        synchronized(BundleState.writeLock) {
            // State is read again inside the lock so that these changes apply to the latest saved
            // state.
            val newState = store.state
            newState.appVersion = appVersion
            newState.clearTimestamps()
            // This flag is what `startImageZipDownload` checks before starting the download.
            newState.isNeedImageZipDownload = true
            store.saveState(newState)
        }
        // State is updated even when `bres` is false, and only the loader's result is returned.
        bres
    } catch (e: Exception) {
        false
    }
}
