/*
 * Runs one of several unrelated background jobs, chosen by the integer type fixed at construction.
 * The companion holds one shared instance for each type from 0 to 6, ready to hand to any executor
 * as a Runnable. run only switches on type, so adding a job means adding both a branch and a
 * companion instance.
 */
package com.dalveren.app.ui.home.native_home.page

import com.dalveren.app.ui.home.native_home.NativeHomeDynamicRefresher
import com.dalveren.app.util.device.memory.MemoryFileManager
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.demoluban.portal.oom.oommaker.LeakThreadRunnable
import com.dalveren.demoluban.portal.oom.oommaker.ThreadOomMaker
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.utils.app.AppUtils
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.module.launch2.data.LaunchInfo
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.sz.endpoint.endpointservice.EndPointServiceManager
import com.ixbevo.dynamo.template.DynamoTemplateManager
import com.ixbevo.merge_common.services.TaskListener
import com.ixbevo.message_center.PushChannelProvider

internal class HomeTask(private val type: Int) : Runnable {
    override fun run() {
        // Types 0 to 5 have their own branches; every other value, 6 or any other number, falls
        // through to the push-token reset.
        when (type) {
            0 -> {
                // Skipped entirely while DynamoTemplateManager reports itself disabled.
                if (DynamoTemplateManager.isEnabled()) {
                    DynamoTemplateManager.clearTemplate(NativeHomeDynamicRefresher.pageId, null)
                }
            }
            1 -> {
                // Locks on the MemoryFileManager object, so the delete is serialized only with
                // other code that synchronizes on that same object.
                synchronized(MemoryFileManager) {
                    MemoryFileManager.getFile().delete()
                }
            }
            2 -> {
                // 1000 rounds of 10 threads give 10,000 Thread objects handed to ThreadOomMaker.
                // With a 10 ms sleep each round, the loop lasts at least about 10 seconds.
                for (i in 0 until 1000) {
                    for (j in 0 until 10) {
                        // Names use i * j, so they repeat: every thread in round 0 is named with
                        // suffix 0, and i=2, j=3 and i=3, j=2 both give suffix 6.
                        ThreadOomMaker.add(Thread(LeakThreadRunnable, "hamster-leak-test-${i * j}"))
                    }
                    // An interrupt is swallowed and the loop goes on with the next round.
                    try {
                        Thread.sleep(10L)
                    } catch (e: InterruptedException) {
                    }
                }
            }
            3 -> {
                try {
                    // If no application context is held, nothing is recorded.
                    val context = AppContextHolder.context
                    val myPid = android.os.Process.myPid()
                    if (context != null) {
                        // Picks the running-process entry whose pid matches this process. If the
                        // activity manager, the list or a match is missing, LaunchInfo is left
                        // unchanged.
                        AppUtils.getActivityManager(context)?.runningAppProcesses
                            ?.firstOrNull { it.pid == myPid }
                            ?.let {
                                LaunchInfo.appProcessInfo.importance = it.importance
                                LaunchInfo.appProcessInfo.importanceReasonCode = it.importanceReasonCode
                                LaunchInfo.appProcessInfo.importanceReasonPid = it.importanceReasonPid
                                // A null component is stored as an empty string.
                                LaunchInfo.appProcessInfo.importanceReasonComponent =
                                    it.importanceReasonComponent?.flattenToString() ?: ""
                                LaunchInfo.appProcessInfo.pid = it.pid
                            }
                    }
                } catch (e: Throwable) {
                    // Any failure in the lookup is logged by message only and is not rethrown.
                    LLog.e("LAUNCH2_LaunchInfo", "exception : ${e.message}")
                }
            }
            4 -> EndPointServiceManager.refreshIfStale(EndPointServiceManager.getInstance())
            // If the service router has no TaskListener, nothing happens; the same holds for
            // PushChannelProvider below.
            5 -> ServiceRouter.getService(TaskListener::class.java)?.onTrigger()
            else -> {
                SdkUtil.logDebugService("Message - MessageCenterManager", "[resetPushToken] push token")
                ServiceRouter.getService(PushChannelProvider::class.java)?.resetToken()
            }
        }
    }

    /**
     * Each shared instance holds only its immutable type, so one instance can be run any number of
     * times and from several threads.
     */
    companion object {
        @JvmField
        val CLEAR_TEMPLATE = HomeTask(0)

        @JvmField
        val DELETE_MEMORY_FILE = HomeTask(1)

        @JvmField
        val LEAK_TEST = HomeTask(2)

        @JvmField
        val REPORT_LAUNCH_INFO = HomeTask(3)

        @JvmField
        val REFRESH_ENDPOINT = HomeTask(4)

        @JvmField
        val REFRESH_SERVICE = HomeTask(5)

        @JvmField
        val RESET_PUSH_TOKEN = HomeTask(6)
    }
}
