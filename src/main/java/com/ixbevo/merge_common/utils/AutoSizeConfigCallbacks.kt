/*
 * On each configuration change with a positive font scale, it rereads the system scaled density
 * and recomputes the target scaled density from it. Target density and dpi stay unchanged.
 */
package com.ixbevo.merge_common.utils

import android.content.ComponentCallbacks
import android.content.res.Configuration

class AutoSizeConfigCallbacks : ComponentCallbacks {
    override fun onConfigurationChanged(newConfig: Configuration) {

        if (newConfig.fontScale > 0) {
            AutoSize.apply {
                systemScaledDensity = mApplication!!.resources.displayMetrics.scaledDensity
                targetScaledDensity = targetDensity * (systemScaledDensity / systemDensity)
            }
        }
    }

    override fun onLowMemory() {}
}
