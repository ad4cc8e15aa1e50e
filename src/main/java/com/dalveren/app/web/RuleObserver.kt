package com.dalveren.app.web

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventReceiver
import com.ixtefen.android.appkit.eventbus.Registrable

/**
 * Checks the deep link rules again each time the remote config (CCMS) posts an update on the
 * network bus, so a newly delivered invalid rule gets reported too.
 */
class RuleObserver(private val whiteList: UrlWhiteList) : Registrable {
    private val ruleListener: EventHandler = object : EventHandler {
        override fun onEvent(event: EventReceiver?) {
            whiteList.checkInvalidRules()
        }
    }

    override fun register() {
        EventBus.register("CCMS_TOGGLE_UPDATE", ruleListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unregister("CCMS_TOGGLE_UPDATE", ruleListener, EventBus.BusType.NETWORK_BUS)
    }
}
