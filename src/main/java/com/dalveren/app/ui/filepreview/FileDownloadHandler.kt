package com.dalveren.app.ui.filepreview

import com.dalveren.app.domain.interactor.FileDownloadInteractor

/**
 * The React file preview's hold on its download: the interactor's running request, cancelled when
 * the preview goes (as FilePreviewView.onDestroy cancels its presenter's request).
 */
class FileDownloadHandler(private val interactor: FileDownloadInteractor?) {

    /** Cancels the running download, if any. */
    fun cancel() {
        interactor?.call?.cancel()
    }
}
