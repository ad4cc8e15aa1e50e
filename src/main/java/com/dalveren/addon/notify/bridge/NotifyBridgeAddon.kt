package com.dalveren.addon.notify.bridge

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
 * The notify add-on: page events are passed to the app through [bridge].
 */
abstract class NotifyBridgeAddon(@JvmField val bridge: NotifyBridge) : AddonModule {

    override fun createBridge(context: Context): BridgeModuleProvider = NotifyBridgeWebBridge()

    override fun createReactPackage(): ReactPackage = NotifyBridgeReactPackage(this)

    class NotifyBridgeWebBridge : BridgeModuleProvider() {
        override fun getModules(): List<BridgeHandler<*, *>> = emptyList()
    }

    class NotifyBridgeReactPackage(private val addon: NotifyBridgeAddon) : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
            emptyList()
    }
}
