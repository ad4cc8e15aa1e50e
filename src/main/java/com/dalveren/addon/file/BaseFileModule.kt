package com.dalveren.addon.file

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.common.AddonModule
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

/**
 * The file add-on: its bridges get their file access from [factory], one module per context.
 */
open class BaseFileModule(@JvmField val factory: FileModule.FileModuleFactory) : AddonModule {

    override fun createBridge(context: Context): BridgeModuleProvider = EmptyBridge()

    override fun createReactPackage(): ReactPackage = FileReactPackage(this)

    class EmptyBridge : BridgeModuleProvider() {
        override fun getModules(): List<BridgeHandler<*, *>> = emptyList()
    }

    class FileReactPackage(private val addon: BaseFileModule) : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
            emptyList()
    }
}
