package com.dalveren.app.react

/**
 * The React plugin bundles the app downloads on demand.
 */
class ReactPluginManager {
    /** Told when a requested plugin download has finished. */
    interface DownloadDoneListener {
        fun notifyDownloadDone()
    }
}
