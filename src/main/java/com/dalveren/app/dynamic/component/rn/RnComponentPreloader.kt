package com.dalveren.app.dynamic.component.rn

import com.dalveren.app.application.NoOpDownloadCallback
import com.dalveren.app.react.ReactManager

/**
 * Loads the bundles of a React Native module ahead of time, so showing it later does not wait
 * for them. Nothing happens before React is set up.
 */
object RnComponentPreloader {
    @JvmStatic
    fun preload(request: RnPreloadRequest) {
        val component = ReactManager.getInstance().appComponent ?: return
        component.getReactPushManager().loadPageBundles(NoOpDownloadCallback(), request.moduleName)
    }
}
