package com.dalveren.addon.modeldownloader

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
 * The model downloader add-on: pages ask it to download, install and check on-device models.
 * It offers no bridge handler or native module of its own yet.
 */
abstract class ModelDownloaderAddon : AddonModule {

    override fun createBridge(context: Context): BridgeModuleProvider = ModelDownloaderWebBridge()

    override fun createReactPackage(): ReactPackage = ModelDownloaderReactPackage(this)

    class ModelDownloaderWebBridge : BridgeModuleProvider() {
        override fun getModules(): List<BridgeHandler<*, *>> = emptyList()
    }

    class ModelDownloaderReactPackage(addon: ModelDownloaderAddon) : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
            emptyList()
    }
}
