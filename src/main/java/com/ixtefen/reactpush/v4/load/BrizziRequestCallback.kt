package com.ixtefen.reactpush.v4.load

import com.ixtefen.reactpush.v0.BundleLoadListener
import com.ixtefen.reactpush.v4.download.PluginDownloader

/**
 * Runs on the main thread once the on-demand download of [bundles] was asked for, and hands the
 * listener the handle that cancels it ([registration], null when nothing had to be downloaded).
 * [isRebuilding] tells that the missing bundles are ones the bundle config lists for download.
 */
class BrizziRequestCallback(
    private val listener: BundleLoadListener,
    private val bundles: List<String>,
    private val registration: PluginDownloader.ListenerRegistration?,
    private val isRebuilding: Boolean,
) : Runnable {
    override fun run() {
        listener.onFilesReady(bundles, registration, isRebuilding)
    }
}
