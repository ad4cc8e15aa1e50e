package com.dalveren.app.ui.datapoint.sources

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.Registrable
import com.dalveren.app.util.friends.ContactResultInfo

/**
 * Hands the end of the contact process (its done and error events on the network bus) to
 * [callback] while registered.
 */
class ContactEventHandler(private val callback: ContactUploadCallback) : Registrable {
    private val doneHandler = EventHandler { event ->
        callback.onUploaded((event.data as ContactResultInfo).batchSize)
    }

    private val errorHandler = EventHandler { callback.onFailed() }

    override fun register() {
        EventBus.register("GET_CONTACT_INTERACTOR_DONE", doneHandler, EventBus.BusType.NETWORK_BUS)
        EventBus.register("GET_CONTACT_INTERACTOR_ERROR", errorHandler, EventBus.BusType.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unregister("GET_CONTACT_INTERACTOR_DONE", doneHandler, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("GET_CONTACT_INTERACTOR_ERROR", errorHandler, EventBus.BusType.NETWORK_BUS)
    }
}
