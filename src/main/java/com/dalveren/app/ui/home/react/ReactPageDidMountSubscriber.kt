/*
 * Listens on the network event bus for a React page's did-mount event and, when the event matches
 * this tab view, finishes the tab's mount handling. The handler first reports a first-screen
 * duration from the start time cached in RnFlowTracker. When the tab is the RN home page it then
 * runs home startup work. Finally it marks the tab mounted, delivers any config that arrived
 * earlier, and flags refresh and load as ready. register and unregister pass the same listener
 * instance, which the field keeps for that reason.
 */
package com.dalveren.app.ui.home.react

import android.app.Activity
import android.os.SystemClock
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.Registrable
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventReceiver
import com.dalveren.alpha.alphastart.aspect.AspectRecorder
import com.dalveren.app.apm.launch.LaunchMonitorHolder
import com.dalveren.app.asm.anr.threadpool.AsyncExecutor
import com.dalveren.app.domain.interactor.util.BackgroundInitTask
import com.dalveren.app.e2ereporting.RnFlowTracker
import com.dalveren.app.network.util.HttpDnsHelper
import com.dalveren.app.network.util.NetworkSessionConfig
import com.dalveren.app.plugin.PluginManager
import com.dalveren.app.startup.LaunchManager
import com.dalveren.app.startup.StartupStage
import com.dalveren.app.ui.home.native_home.dex2oat.Dex2OatHelper
import com.dalveren.app.util.diff.RegionApiHolder
import com.dalveren.app.util.featuretoggle.FeatureToggle2
import com.ixbevo.cybereye.CyberEyeManager
import com.ixbevo.cybereye.record.Labels
import com.ixbevo.cybereye.utils.MetricFactory

internal class ReactPageDidMountSubscriber(val tabView: ReactTabView): Registrable {
    private val eventListener: EventHandler = PageDidMountEventListener()

    override fun register() {
        EventBus.register("REACT_PAGE_DID_MOUNT", eventListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unregister("REACT_PAGE_DID_MOUNT", eventListener, EventBus.BusType.NETWORK_BUS)
    }

    inner class PageDidMountEventListener: EventHandler {
        override fun onEvent(event: EventReceiver?) {
            // The event payload is the React tag of the mounted root view.
            val eventMountedReactTag = event?.data as Int

            // Events carrying another tab's tag are ignored; -1 is accepted as matching every tab.
            if (eventMountedReactTag != tabView.reactTag && eventMountedReactTag != -1) {
                return
            }

            val screenName = tabView.pageName

            // flowCache maps a screen name to the elapsedRealtime at which its first request
            // started; a stored 0 means no start time, and nothing is reported.
            if (RnFlowTracker.flowCache[screenName] != null) {
                val screenRequestFirstAt =
                    RnFlowTracker.flowCache[screenName] as Long

                if (screenRequestFirstAt != 0L) {
                    // Example: a start cached at 10,000 ms and a mount at 12,500 ms give a
                    // duration of 2,500 ms.
                    val duration =
                        SystemClock.elapsedRealtime() - screenRequestFirstAt
                    val labels = Labels()
                    labels.put("name", RnFlowTracker.INSTANCE.getPageName(screenName))
                    labels.put("flow", "rn")
                    // Only the RN home entrance gets the type label "tti".
                    if (screenName.equals("@shopee-rn/spp-entrance/HOME", ignoreCase = true)) {
                        labels.put("type", "tti")
                    }
                    CyberEyeManager.reportMetric(
                        MetricFactory.timedEventMetric(
                            "n_base_first_screen_duration",
                            duration,
                            labels
                        )
                    )
                    // Removing the entry reports the metric at most once per cached start; a later
                    // mount finds no entry.
                    RnFlowTracker.flowCache.remove(screenName)
                }
            }

            tabView.let { tv ->
                tv.pageDidMount = true
                tv.scrollController.setScrollEnabled(false)
                if (tv.isRnHomePage) {
                    val tracer = tv.tracer
                    // record the end of the home page mount only once
                    if (!tracer.homePageDidMountEnd) {
                        LaunchMonitorHolder.onHomePageMounted()
                        AspectRecorder.markEnd(
                            "RN_Home_Page_Render",
                            "com/dalveren/app/apm/launch/TraceMethodLaunchInfo#onHomePageDidMountEnd"
                        )
                        // The flag is set after the launch calls, so they run once per tracer.
                        tracer.homePageDidMountEnd = true
                    }
                    // The steps from here on run on every matching home page mount event; only the
                    // launch-monitor marks above are guarded by the tracer flag.
                    PluginManager.initOnce()
                    LaunchManager.launch(StartupStage.HOMEPAGE_RENDER_END)
                    Dex2OatHelper.runDex2Oat()
                    HttpDnsHelper.initHttpDns()
                    // Cache cleanup runs on the async executor only when the remote toggle is on;
                    // it defaults to off.
                    if (FeatureToggle2.isEnabledOrDefault("android_remove_okhttp_cache_dir", false)) {
                        AsyncExecutor.execute(BackgroundInitTask.CACHE_CLEANUP)
                    }

                    NetworkSessionConfig.applySessionConfig();

                    // isHomeReported is set before the Activity check, so a non-Activity context
                    // uses up the single report without sending it.
                    if (!tv.isHomeReported) {
                        tv.isHomeReported = true
                        val context = tv.context
                        if (context is Activity) {
                            RegionApiHolder.getApi().reportHomepageShown(context)
                        }
                    }
                }

                tv.mounted = true

                // A config that arrived before mounting waits in pendingConfig; it is handed to
                // pageEvent and cleared, so it is posted only once.
                tv.pendingConfig?.also { config ->
                    tv.pageEvent.config = config
                    tv.pendingConfig = null
                    // Posting runs the page event later on the view's message queue rather than
                    // inside this handler.
                    tv.post(tv.pageEvent)
                }
                // Listeners receive the event's tag, which may be -1 rather than this tab's own
                // tag.
                tv.pageShowListener.onPageShown(eventMountedReactTag)
                tv.refreshState.ready = true
                tv.loadState.ready = true
            }
        }
    }

}
