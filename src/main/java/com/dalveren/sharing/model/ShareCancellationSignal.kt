package com.dalveren.sharing.model

/**
 * Handed back for each share: once cancelled, the share's listener is told nothing more.
 */
class ShareCancellationSignal {
    @Volatile
    var isCancelled = false
        private set

    fun cancel() {
        isCancelled = true
    }
}
