package com.dalveren.app.web.processor

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.UiEventBus
import com.google.gson.JsonElement
import com.ixtefen.android.appkit.eventbus.EventReceiver

/**
 * "notifyDidUpdateUserAddress": the user's address changed on a page; the payload is posted on
 * the UI bus so that the screens showing the address refresh.
 */
class NotifyDidUpdateUserAddressProcessor : WebProcessor() {

    interface Dependencies {
        fun uiEventBus(): UiEventBus
    }

    override fun process(data: JsonElement?) {
        val dependencies = ShopeeApplication.getInstance().appComponent?.webProcessor() ?: return
        dependencies.uiEventBus().postEvent(EVENT, EventReceiver(data))
    }

    companion object {
        const val EVENT = "USER_ADDRESS_CHANGED"
    }
}
