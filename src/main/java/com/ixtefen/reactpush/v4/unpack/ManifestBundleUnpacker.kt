package com.ixtefen.reactpush.v4.unpack

import android.content.Context
import com.ixtefen.reactpush.store.BundleStore
import com.ixtefen.reactpush.v2.unpack.EmbeddedBundleUnpacker
import com.ixtefen.reactpush.v3.data.BundleConfig

/**
 * Unpacks the bundles packaged with the app into [bundleDir], with the manifest of the device's
 * density, and fetches their image pack once after an unpack.
 */
class ManifestBundleUnpacker(
    val context: Context,
    val bundleConfig: BundleConfig,
    val manifestStore: BundleStore,
    bundleDir: String
) : EmbeddedBundleUnpacker(bundleConfig, manifestStore, bundleDir) {

    /** Set once the image pack download was queued, so that it is queued at most once. */
    @Volatile
    var imageZipStarted = false
}
