package com.dalveren.addon.rncrashfeatures

import android.content.Context
import android.view.View
import com.dalveren.addon.common.AddonModule
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

/**
 * The React Native crash add-on: crash reports from JavaScript are handed to [provider].
 */
abstract class CrashFeatures(@JvmField val provider: CrashFeatureProvider) : AddonModule {

    override fun createBridge(context: Context): BridgeModuleProvider = CrashFeaturesWebBridge()

    override fun createReactPackage(): ReactPackage = CrashFeaturesReactPackage(this)

    class CrashFeaturesWebBridge : BridgeModuleProvider() {
        override fun getModules(): List<BridgeHandler<*, *>> = emptyList()
    }

    class CrashFeaturesReactPackage(private val addon: CrashFeatures) : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
            emptyList()
    }
}
