/*
 * Runs startup stages by initializing, in priority order, every registered holder whose name is
 * listed for the stage. HOMEPAGE_RENDER_END may be put off by a delay read from app config and run
 * on a scheduled executor; other stages run at once on the caller's thread.
 */
package com.dalveren.app.startup

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.basesdk.util.ExecutorUtil
import java.util.concurrent.TimeUnit

object LaunchManager {

    /**
     * Sorts by descending priority from providerPriorities, and a name with no priority counts as
     * lowest, because compareValues puts null first and the arguments are swapped. Example: A=5,
     * B=1 and C unset sort as A, B, C.
     */
    class PriorityComparator : Comparator<String> {
        override fun compare(o1: String?, o2: String?): Int {
            return compareValues(InitialProvider.providerPriorities[o2], InitialProvider.providerPriorities[o1])
        }

    }

    fun launchStage(stage: StartupStage) {
        try {
            AppLogger.logTagged("InitialProvider", "launch $stage")
            // sortedWith returns a sorted copy and leaves the stage list unchanged. Names with no
            // holder are skipped, initialize does nothing for a holder already started, and a
            // throw stops the remaining names.
            ProviderConfig.providersByStage[stage]?.sortedWith (
                // more big value, much fast to be invoked.
                PriorityComparator()
            )?.onEach {
                AppLogger.logTagged("InitialProvider", "launch $it")
                InitialProvider.providersByName[it]?.initialize()
            }
        } catch (t: Throwable) {
            LuBanMgr.getNonFatalTracker().reportException(t)
        }
    }

    fun launch(stage: StartupStage) {
        if (stage == StartupStage.HOMEPAGE_RENDER_END) {
            // delay launch
            val additionalDelayInMillis = ShopeeApplication.getInstance().appComponent!!
                .miscUtil().getInt(
                    "spp_platform-android",
                    "provider_launch_homepage_rendered_end_delay_seconds",
                    0
                ) * 1000L
            SdkUtil.logInfoService("InitialProvider", "launch ${stage.name} additional delay config from ccms: $additionalDelayInMillis ms")
            if (additionalDelayInMillis <= 0) {
                launchStage(stage)
            } else {
                val task = ProviderLaunchTask(stage, additionalDelayInMillis)
                ExecutorUtil.getScheduledExecutor().schedule(task, additionalDelayInMillis, TimeUnit.MILLISECONDS)
            }
        } else {
            launchStage(stage)
        }
    }
}
