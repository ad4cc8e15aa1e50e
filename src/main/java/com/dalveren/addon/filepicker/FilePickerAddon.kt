package com.dalveren.addon.filepicker

import android.content.Context
import android.view.View
import com.dalveren.addon.common.AddonModule
import com.dalveren.core.context.BaseContext
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

/**
 * The file-picker add-on; picks run in the module [context] they were given.
 */
abstract class FilePickerAddon(@JvmField val context: BaseContext) : AddonModule {

    override fun createBridge(context: Context): BridgeModuleProvider = FilePickerWebBridge()

    override fun createReactPackage(): ReactPackage = FilePickerReactPackage(this)

    class FilePickerWebBridge : BridgeModuleProvider() {
        override fun getModules(): List<BridgeHandler<*, *>> = emptyList()
    }

    class FilePickerReactPackage(private val addon: FilePickerAddon) : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
            emptyList()
    }
}
