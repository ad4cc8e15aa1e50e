package com.google.android.exoplayer2

import com.dalveren.app.apm.toggle.LuBanToggleConfigLoader
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.luban.LuBanSDK
import com.dalveren.threadpool.TaskWorker

/**
 * IO-pool task that hands LuBan freshly loaded feature toggles, read through the current user component.
 */
class f1 : TaskWorker<Any?> {

    companion object {
        @JvmField
        val g = f1()
    }

    override fun onDoTask(): Any? {
        LuBanSDK.onToggleUpdate(LuBanToggleConfigLoader().loadToggles(ShopeeApplication.instance?.appComponent))
        return null
    }
}
