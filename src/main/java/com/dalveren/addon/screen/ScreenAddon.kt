package com.dalveren.addon.screen

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.common.AddonModule
import com.dalveren.addon.screen.bridge.react.RNDeviceScreenModule
import com.dalveren.addon.screen.bridge.web.AutoLockBridge
import com.dalveren.addon.screen.bridge.web.ResetBrightnessBridge
import com.dalveren.addon.screen.bridge.web.SetBrightnessBridge
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

/**
 * Screen brightness and auto-lock for web pages and, through RNDeviceScreenModule, for React pages.
 */
abstract class ScreenAddon(@JvmField val provider: ScreenController) : AddonModule {

    override fun createBridge(context: Context): BridgeModuleProvider = ScreenWebBridge(context, provider)

    override fun createReactPackage(): ReactPackage = ScreenReactPackage(this)

    class ScreenWebBridge(private val context: Context, private val provider: ScreenController) : BridgeModuleProvider() {
        override fun getModules(): List<BridgeHandler<*, *>> = listOf(
            SetBrightnessBridge(context, provider),
            ResetBrightnessBridge(context, provider),
            AutoLockBridge(context, provider)
        )
    }

    class ScreenReactPackage(private val addon: ScreenAddon) : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
            listOf(RNDeviceScreenModule(reactContext, addon.provider))

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
            emptyList()
    }
}
