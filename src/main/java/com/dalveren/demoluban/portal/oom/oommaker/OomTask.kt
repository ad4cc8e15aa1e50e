/*
 * Runnable whose constructor mode picks one action when run: 0 sleeps the running thread for 100
 * s, 1 triggers a native crash, and 2 queues an event cleanup with a cutoff ten days back. Mode 3
 * shows a warning toast, and any other value uploads the push token. The companion holds one
 * shared instance per mode. Each instance carries only its mode, so one can be run any number of
 * times.
 */
package com.dalveren.demoluban.portal.oom.oommaker

import com.beeasy.renreren.R
import com.dalveren.app.asm.anr.threadpool.ExecutorProxy
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.luban.module.nativecrash.business.NativeCrashCommon
import com.dalveren.luban.trackerinternal.base.eventHandler.EventCleanupTask
import com.dalveren.luban.trackerinternal.base.interfaces.ReportTask
import com.dalveren.luban.trackerinternal.base.manager.ThreadPools
import com.dalveren.dalnezo.common.util.ResourceUtil
import com.dalveren.ui.component.toast.ToastUtils
import com.ixbevo.basesdk.BaseSdk
import com.ixbevo.message_center.PushChannelProvider
import com.ixbevo.message_center.PushTokenUploader
import java.util.Calendar
import java.util.Date
import java.util.concurrent.ExecutorService

// mode selects the work done by run(); see the companion instances
internal class OomTask(private val mode: Int) : Runnable {
    override fun run() {
        // Modes are tested in order; any value outside 0 to 3, such as 4, falls through to the
        // push-token upload.
        if (mode == 1) {
            NativeCrashCommon.triggerNativeCrash()
            return
        } else if (mode == 0) {
            try {
                // Blocks whichever thread runs the task; an interrupt ends the wait early without
                // error.
                Thread.sleep(100000)
            } catch (e: InterruptedException) {
            }
            return
        } else if (mode == 2) {
            val date = Date()
            val calendar = Calendar.getInstance()
            calendar.time = date
            // Timestamp ten days before now
            calendar.add(Calendar.DAY_OF_MONTH, -10)
            // Epoch milliseconds for ten days earlier; a run at noon on the 15th gives noon on the
            // 5th.
            val time = calendar.time.time
            val service: ExecutorService = ThreadPools.repositoryService
            // The cleanup runs on repositoryService through ExecutorProxy, so run returns without
            // waiting for it.
            ExecutorProxy.execute(service, ReportTask(EventCleanupTask(time)))
            calendar.time = date
            calendar.add(Calendar.DAY_OF_MONTH, -3)
            return
        } else if (mode == 3) {
            // Without a context the task returns silently and no toast appears.
            val context = BaseSdk.instance().context ?: return
            val text = ResourceUtil.getString(R.string.shopeepay_antiscam_toast_screen_sharing)
            ToastUtils.showWarning(context, text)
            return
        }
        // A missing service or token yields an empty id, and a missing notifyType yields 0; each
        // getService call is a separate lookup.
        val id = ServiceRouter.getService(
            PushChannelProvider::class.java
        )?.token ?: ""
        PushTokenUploader.sendPushToken(
            ServiceRouter.getService(
                PushChannelProvider::class.java
            )?.notifyType ?: 0, id
        )
    }

    internal companion object {
        val SLEEP_TASK = OomTask(0)
        val NATIVE_CRASH_TASK = OomTask(1)
        val CLEAN_EVENTS_TASK = OomTask(2)
        val SHOW_TOAST_TASK = OomTask(3)
        val SEND_NOTIFY_TASK = OomTask(4)
    }
}
