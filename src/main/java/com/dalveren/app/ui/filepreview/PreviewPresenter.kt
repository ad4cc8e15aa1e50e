package com.dalveren.app.ui.filepreview

/**
 * A presenter waiting for one download, [downloadId], whose end it passes to [listener].
 */
interface PreviewPresenter {
    val downloadId: String?

    val listener: Listener?

    interface Listener {
        fun onSuccess(uri: String)

        fun onError()
    }
}
