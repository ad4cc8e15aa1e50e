package com.dalveren.addon.networkinfo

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
 * The network-info add-on: connection type and state come from [provider].
 */
abstract class NetworkInfoAddon(@JvmField val provider: NetworkInfoProvider) : AddonModule {

    override fun createBridge(context: Context): BridgeModuleProvider = NetworkInfoWebBridge()

    override fun createReactPackage(): ReactPackage = NetworkInfoReactPackage(this)

    class NetworkInfoWebBridge : BridgeModuleProvider() {
        override fun getModules(): List<BridgeHandler<*, *>> = emptyList()
    }

    class NetworkInfoReactPackage(private val addon: NetworkInfoAddon) : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
            emptyList()
    }
}
