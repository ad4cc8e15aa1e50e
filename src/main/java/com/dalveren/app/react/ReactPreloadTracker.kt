/*
 * Decides by random sampling whether to report React pre-render events. The sample rate comes from
 * the app's settings store and is read lazily on first use.
 */
package com.dalveren.app.react

import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.setting.ReactPreloadTrackingConfig
import java.util.Random

object ReactPreloadTracker {

    private object ReactPreloadConfigProvider : () -> ReactPreloadTrackingConfig {
        override fun invoke(): ReactPreloadTrackingConfig {
            return ShopeeApplication.getInstance().appComponent!!.settingConfigStore().getReactPreloadTrackingConfig()
        }
    }

    @JvmField
    val random = Random()

    /**
     * Read once, so later changes to the settings are not picked up.
     */
    private val trackingConfig by lazy(ReactPreloadConfigProvider)

    @JvmStatic
    fun shouldSample(): Boolean {
        // nextInt(100) returns 0 to 99, so a sampleRate of 30 samples about 30% of calls. A rate
        // of 0 never samples, and 100 or more always does.
        return random.nextInt(100) < trackingConfig.sampleRate
    }

    @JvmStatic
    fun trackPreRender(pageName: String, instanceCount: Int) {
        if (shouldSample()) {
            // If newEvent or any append returns null, the chain stops without reporting.
            LuBanMgr.getCustomTracker().getApi().newEvent(9049)?.append("pre-render")?.append(pageName)?.append(instanceCount.toString())?.report()
        }
    }
}
