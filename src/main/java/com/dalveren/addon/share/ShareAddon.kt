package com.dalveren.addon.share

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
 * The share add-on: sharing to other apps is done by [callbacks].
 */
abstract class ShareAddon(@JvmField val callbacks: ShareCallbacks) : AddonModule {

    override fun createBridge(context: Context): BridgeModuleProvider = ShareWebBridge()

    override fun createReactPackage(): ReactPackage = ShareReactPackage(this)

    class ShareWebBridge : BridgeModuleProvider() {
        override fun getModules(): List<BridgeHandler<*, *>> = emptyList()
    }

    class ShareReactPackage(private val addon: ShareAddon) : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
            emptyList()
    }
}
