package com.dalveren.addon.statusbar

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.common.AddonModule
import com.dalveren.addon.statusbar.bridge.web.ConfigureStatusBarStyleBridge
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

/**
 * Status bar styling for web pages ("configureStatusBarStyle"); React Native gets no modules.
 */
abstract class StatusBarAddon(@JvmField val provider: StatusBarProvider) : AddonModule {

    override fun createBridge(context: Context): BridgeModuleProvider = StatusBarWebBridge(context, provider)

    override fun createReactPackage(): ReactPackage = StatusBarReactPackage(this)

    class StatusBarWebBridge(private val context: Context, private val provider: StatusBarProvider) : BridgeModuleProvider() {
        override fun getModules(): List<BridgeHandler<*, *>> = listOf(ConfigureStatusBarStyleBridge(context, provider))
    }

    class StatusBarReactPackage(private val addon: StatusBarAddon) : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
            emptyList()
    }
}
