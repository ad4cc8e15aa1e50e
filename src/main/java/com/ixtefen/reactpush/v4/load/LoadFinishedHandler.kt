package com.ixtefen.reactpush.v4.load

import com.ixtefen.reactpush.ReactPush

/** Knows whether a bundle load has finished since the process started. */
object LoadFinishedHandler {

    @Volatile
    @JvmStatic
    var loadFinished = false
        private set

    /** A load of sub-bundles finished and its state was saved. */
    @JvmStatic
    fun onLoadFinished() {
        if (!loadFinished) {
            ReactPush.logger.info("First RN bundle load finished")
        }
        loadFinished = true
    }
}
