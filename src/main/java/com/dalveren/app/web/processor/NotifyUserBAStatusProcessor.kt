package com.dalveren.app.web.processor

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.UiEventBus
import com.google.gson.JsonElement
import com.ixtefen.android.appkit.eventbus.EventReceiver

/**
 * "notifyUserBAStatusChanged": the user's bank account status changed on a page; the payload is
 * posted on the UI bus so that the screens showing it refresh.
 */
class NotifyUserBAStatusProcessor : WebProcessor() {

    interface Dependencies {
        fun uiEventBus(): UiEventBus
    }

    override fun process(data: JsonElement?) {
        val dependencies = ShopeeApplication.getInstance().appComponent?.webAuthProcessor() ?: return
        dependencies.uiEventBus().postEvent(EVENT, EventReceiver(data))
    }

    companion object {
        const val EVENT = "USER_BA_STATUS_CHANGED"
    }
}
