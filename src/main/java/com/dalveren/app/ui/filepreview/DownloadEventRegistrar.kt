/*
 * Connects a PreviewPresenter to the file download success and error events on the network bus.
 * register subscribes one handler to each event, and unregister removes the same two instances.
 * Each handler compares the event id with presenter.downloadId, so other downloads are ignored,
 * and passes a match on to presenter.listener.
 */
package com.dalveren.app.ui.filepreview

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventReceiver
import com.ixtefen.android.appkit.eventbus.Registrable
import com.dalveren.app.domain.interactor.DownloadError
import com.dalveren.app.domain.interactor.DownloadSuccess

class DownloadEventRegistrar(val presenter: PreviewPresenter) : Registrable {

    /**
     * These handlers are kept in fields so that unregister passes the very instances that register
     * subscribed.
     */
    val downloadSuccessListener = DownloadSuccessHandler()

    val downloadErrorListener = DownloadErrorHandler()

    override fun register() {
        EventBus.register("FILE_DOWNLOAD_SUCCESS", downloadSuccessListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("FILE_DOWNLOAD_ERROR", downloadErrorListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unregister("FILE_DOWNLOAD_SUCCESS", downloadSuccessListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("FILE_DOWNLOAD_ERROR", downloadErrorListener, EventBus.BusType.NETWORK_BUS)
    }

    inner class DownloadSuccessHandler : EventHandler {
        override fun onEvent(event: EventReceiver) {
            // The cast throws if the payload sent under this event name is not a DownloadSuccess.
            // When listener is null, a matching event does nothing.
            val ev = event.data as DownloadSuccess
            if (ev.id == presenter.downloadId) {
                presenter.listener?.onSuccess(ev.uri)
            }
        }
    }

    inner class DownloadErrorHandler : EventHandler {
        override fun onEvent(event: EventReceiver) {
            val ev = event.data as DownloadError
            presenter.apply {
                if (ev.id == downloadId) {
                    listener?.onError()
                }
            }
        }
    }
}
