package com.dalveren.app.network.captcha

import com.dalveren.app.ui.auth2.captcha.CaptchaResultData
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.Registrable

/**
 * Listens on the network bus for the captcha page's CHECK_CAPTCHA_SUCCEEDED and hands its
 * signature to the manager's waiting request as RETRY. Only a manager that opened the captcha page
 * (needsCaptcha) takes it; the other branches report Finished themselves.
 */
class EventReceiver(private val manager: CaptchaManager) : Registrable {

    private val captchaSucceeded = EventHandler { event ->
        if (manager.needsCaptcha) {
            manager.needsCaptcha = false
            val signature = event.data as? String ?: ""
            manager.callback.invoke(CaptchaResult.RETRY(CaptchaResultData(signature)))
        }
    }

    override fun register() {
        EventBus.register("CHECK_CAPTCHA_SUCCEEDED", captchaSucceeded, EventBus.BusType.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unregister("CHECK_CAPTCHA_SUCCEEDED", captchaSucceeded, EventBus.BusType.NETWORK_BUS)
    }
}
