package com.dalveren.addon.shake

import android.content.Context
import android.view.View
import com.dalveren.addon.common.AddonModule
import com.dalveren.addon.shake.bridge.web.ShakeBridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

/**
 * The shake add-on: each page gets its own detector from [factory].
 */
abstract class ShakeAddon(@JvmField val factory: ShakeDetector.ShakeDetectorFactory) : AddonModule {

    override fun createBridge(context: Context): BridgeModuleProvider = ShakeWebBridge(context, factory)

    override fun createReactPackage(): ReactPackage = ShakeReactPackage(this)

    class ShakeWebBridge(private val context: Context, private val factory: ShakeDetector.ShakeDetectorFactory) :
        BridgeModuleProvider() {
        override fun getModules(): List<BridgeHandler<*, *>> = listOf(ShakeBridgeModule(context, factory))
    }

    class ShakeReactPackage(private val addon: ShakeAddon) : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
            emptyList()
    }
}
