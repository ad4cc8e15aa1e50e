package com.dalveren.addon.logger

import android.view.View
import com.dalveren.core.context.BaseContext
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

/**
 * The logger add-on: the React Native and web log bridges write through [logService] in the
 * module context [baseContext]. The service may be swapped for a wrapping one.
 */
open class AddonLoggerHub(
    @JvmField val baseContext: BaseContext,
    @JvmField var logService: LogService,
) {

    /**
     * The logger add-on's React package, built over the add-on by the React host. No React module
     * of the logger stands yet, so it lists none.
     */
    class AddonLoggerReactPackage(addon: AddonLoggerHub) : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
            emptyList()
    }
}
