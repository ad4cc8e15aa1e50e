package com.dalveren.addon.mediabrowser.proto

/**
 * Receives the one answer of a MediaBrowserService.openBrowser call.
 */
interface MediaBrowserCallback {
    fun onResponse(response: MediaBrowserResponse)
}

/** The React bridge's name for the same callback. */
typealias MediaBrowserResponseListener = MediaBrowserCallback
