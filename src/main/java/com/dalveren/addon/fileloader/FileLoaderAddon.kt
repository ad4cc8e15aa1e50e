package com.dalveren.addon.fileloader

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
 * The file-loader add-on: bundle asset files are read or fetched through [provider].
 */
abstract class FileLoaderAddon(@JvmField val provider: FileLoaderProvider) : AddonModule {

    override fun createBridge(context: Context): BridgeModuleProvider = FileLoaderWebBridge()

    override fun createReactPackage(): ReactPackage = FileLoaderReactPackage(this)

    class FileLoaderWebBridge : BridgeModuleProvider() {
        override fun getModules(): List<BridgeHandler<*, *>> = emptyList()
    }

    class FileLoaderReactPackage(private val addon: FileLoaderAddon) : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
            emptyList()
    }
}
