package com.google.android.exoplayer2

import com.dalveren.app.apm.ccms.CcmsConfigConverter
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.luban.LuBanSDK
import com.dalveren.threadpool.TaskWorker

/**
 * IO-pool task that hands LuBan a fresh CCMS config, read through the current user component.
 */
class CcmsUpdateTask : TaskWorker<Any?> {

    companion object {
        @JvmField
        val INSTANCE = CcmsUpdateTask()
    }

    override fun onDoTask(): Any? {
        LuBanSDK.onCCMSUpdate(CcmsConfigConverter().getCcmsConfig(ShopeeApplication.instance?.appComponent))
        return null
    }
}
