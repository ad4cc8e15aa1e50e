/*
 * Drives a FilePreviewPresenter's view from the download events on the network bus. A progress
 * event updates the loading indicator, and a success event records the file on the presenter and
 * shows it. An error event shows the network error, which also finishes the activity. Every
 * handler acts only when the event id equals presenter.downloadId. register and unregister use the
 * same three handler instances, so the two calls must be paired before the handlers stop firing.
 */
package com.dalveren.app.ui.filepreview

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventReceiver
import com.ixtefen.android.appkit.eventbus.Registrable
import com.dalveren.app.domain.interactor.DownloadError
import com.dalveren.app.domain.interactor.DownloadProgress
import com.dalveren.app.domain.interactor.DownloadSuccess
import java.io.File

class DownloadProgressRegistrar(val presenter: FilePreviewPresenter) : Registrable {

    val progressListener = ProgressHandler()

    val successListener = SuccessHandler()

    val errorListener = ErrorHandler()

    override fun register() {
        EventBus.register("FILE_DOWNLOAD_PROGRESS", progressListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("FILE_DOWNLOAD_SUCCESS", successListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("FILE_DOWNLOAD_ERROR", errorListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unregister("FILE_DOWNLOAD_PROGRESS", progressListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("FILE_DOWNLOAD_SUCCESS", successListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("FILE_DOWNLOAD_ERROR", errorListener, EventBus.BusType.NETWORK_BUS)
    }

    inner class ProgressHandler : EventHandler {
        override fun onEvent(event: EventReceiver) {
            // Each handler casts the payload without a check, so a different type sent under the
            // same event name throws.
            val ev: DownloadProgress = event.data as DownloadProgress
            presenter.apply {
                if (ev.id == downloadId) {
                    view.setProgress(ev.progress)
                }
            }
        }
    }

    inner class SuccessHandler : EventHandler {
        override fun onEvent(event: EventReceiver) {
            val ev: DownloadSuccess = event.data as DownloadSuccess
            presenter.apply {
                if (ev.id == downloadId) {
                    // The presenter's file is set from the uri before the view builds the preview
                    // for that same uri.
                    this.file = File(ev.uri)
                    view.showFile(controller, ev.uri)
                }
            }
        }
    }

    inner class ErrorHandler : EventHandler {
        override fun onEvent(event: EventReceiver) {
            val ev: DownloadError = event.data as DownloadError
            presenter.apply {
                // Unlike the progress and success handlers, this one never treats a null id as a
                // match, even when downloadId is also null.
                if (ev.id == downloadId && ev.id != null) {
                    view.showNetworkError()
                }
            }
        }
    }
}
