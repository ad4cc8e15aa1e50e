package com.ixtefen.reactpush.v4.load

import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.v0.BundleLoadListener
import com.ixtefen.reactpush.v4.download.PluginDownloader

/**
 * Runs on the main thread once the on-demand download of [bundles] was asked for: the listener
 * hears that the download starts at 0 when there is one to wait for ([registration] set).
 * [isRebuilding] tells that the missing bundles are ones the bundle config lists for download.
 */
class BrizziRequestCallback(
    private val listener: BundleLoadListener,
    private val bundles: List<String>,
    private val registration: PluginDownloader.ListenerRegistration?,
    private val isRebuilding: Boolean,
) : Runnable {
    override fun run() {
        if (registration == null) {
            return
        }
        ReactPush.logger.info("Waiting for plugins ${bundles.joinToString(", ")}, rebuilding: $isRebuilding")
        listener.onProgress(0)
    }
}
