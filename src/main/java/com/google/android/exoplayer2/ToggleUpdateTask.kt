package com.google.android.exoplayer2

import com.dalveren.app.apm.toggle.LuBanToggleConfigLoader
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.auth2.spp.SppLoginErrorHandler
import com.dalveren.luban.LuBanSDK
import com.dalveren.threadpool.TaskWorker

/**
 * IO-pool task that hands LuBan freshly loaded feature toggles, read through the current user component.
 */
class ToggleUpdateTask : TaskWorker<Any?>, SppLoginErrorHandler.LoginExpiredListener {

    companion object {
        @JvmField
        val INSTANCE = ToggleUpdateTask()

        /** The OTP page's re-login listener: the page is part of the log-in, so it stays as it is. */
        @JvmField
        val RELOGIN_LISTENER = ToggleUpdateTask()
    }

    override fun onRelogin() {
    }

    override fun onDoTask(): Any? {
        LuBanSDK.onToggleUpdate(LuBanToggleConfigLoader().loadToggles(ShopeeApplication.instance?.appComponent))
        return null
    }
}
