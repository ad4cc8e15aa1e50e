package com.dalveren.addon.bitracker

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.bitracker.bridge.web.AutoPvBridge
import com.dalveren.addon.bitracker.bridge.web.TrackActionsBridge
import com.dalveren.addon.bitracker.bridge.web.TrackBiEventBridge
import com.dalveren.addon.bitracker.bridge.web.TrackPerformanceBridge
import com.dalveren.addon.common.AddonModule
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

/**
 * The BI-tracker add-on: its bridges report user actions and performance events through [tracker].
 */
open class BiTrackerAddon(@JvmField val tracker: BiTracker) : AddonModule {

    override fun createBridge(context: Context): BridgeModuleProvider = BiTrackerWebBridge(context, tracker)

    override fun createReactPackage(): ReactPackage = BiTrackerReactPackage(this)

    class BiTrackerWebBridge(private val context: Context, private val tracker: BiTracker) : BridgeModuleProvider() {
        override fun getModules(): List<BridgeHandler<*, *>> = listOf(
            TrackActionsBridge(context, tracker),
            TrackBiEventBridge(context, tracker),
            TrackPerformanceBridge(context, tracker),
            AutoPvBridge(context, tracker)
        )
    }

    class BiTrackerReactPackage(private val addon: BiTrackerAddon) : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
            emptyList()
    }
}
