/*
 * Runs one of three startup jobs per enum constant, with run() choosing by the private mode:
 * WAKEUP_TASK reports an active user and PRE_START_TASK creates the pre-started handler threads.
 * CONFIG_TASK, like any mode other than 0 or 1, calls ConfigManager.loadConfig().
 */
package com.dalveren.app.spp.activeuser

import android.os.HandlerThread
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.diff.RegionApiHolder
import com.dalveren.app.util.diff.SpaAuthBridge
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.threads.PreStartHandlerThread
import com.dalveren.shopeetracker.config.ConfigManager
import com.dalveren.sz.picuploadsdk.PicUploadUtils
import com.ixbevo.basesdk.network.NetworkClient
import com.ixbevo.network.gateway.api.GatewayRequest

enum class StartupTask(private val mode: Int) : Runnable {
    WAKEUP_TASK(0), PRE_START_TASK(1), CONFIG_TASK(2);

    override fun run() {
        when (mode) {
            0 -> doActiveUserReport()
            1 -> doPreStartHandlerThread()
            else -> doClientConfig()
        }
    }

    private fun doActiveUserReport() {
        val isLoggedIn = (RegionApiHolder.getApi() as SpaAuthBridge).isLoggedIn()
        if (!isLoggedIn) {
            return
        }
        // The interval is configured in seconds and converted to milliseconds, so the default 300
        // gives 300000 ms.
        val reportInterval = ShopeeApplication.getInstance().appComponent!!.miscUtil()
            .getInt("spp_app_config", "active_report_interval", 300) * 1000
        // A missing key reads as 0, so the interval check passes on the first run once the user is
        // logged in.
        val lastRequestTime = ActiveUserStore.store.getLong("last_request_time", 0)
        // Skip while a wakeup request is pending or the report interval has not passed yet
        if (ActiveUserStore.wakeupRequested || System.currentTimeMillis() < lastRequestTime + reportInterval) {
            return
        }
        // The flag is set before the request is sent, so repeated runs return early at the check
        // above.
        ActiveUserStore.wakeupRequested = true
        val builder = GatewayRequest.Builder<Any>()
        builder.path = "/user/v1/app/wakeup"
        builder.method = "POST"
        builder.responseType = Any::class.java
        val request = builder.build()
        NetworkClient.getInstance().send(request, PicUploadUtils())
    }

    private fun doPreStartHandlerThread() {
        val count = PreStartHandlerThread.threadCount
        // Each thread is added to the shared list before it is started. preStarted is set only
        // after the loop ends, and it is also set when threadCount is 0.
        for (i in 0 until count) {
            val thread = HandlerThread("luban_pre_created_handler_thread_$i")
            PreStartHandlerThread.handlerThreads.add(thread)
            PreStartHandlerThread.startThread(thread)
        }
        PreStartHandlerThread.preStarted = true
        LLog.d("PreStartHandlerThreadUt", "${PreStartHandlerThread.threadCount} HandlerThread has pre started")
    }

    private fun doClientConfig() {
        ConfigManager.loadConfig()
    }
}
