package com.dalveren.addon.filepreview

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
 * The file preview add-on (the app's `FilePreviewController` is it). Its one React view,
 * "PdfPreviewView", is registered by `ShopeeReactPackage`, so its own package lists none twice.
 */
abstract class FilePreviewAddon : AddonModule {

    override fun createBridge(context: Context): BridgeModuleProvider = FilePreviewWebBridge()

    override fun createReactPackage(): ReactPackage = FilePreviewReactPackage(this)

    class FilePreviewWebBridge : BridgeModuleProvider() {
        override fun getModules(): List<BridgeHandler<*, *>> = emptyList()
    }

    class FilePreviewReactPackage(addon: FilePreviewAddon) : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
            emptyList()
    }
}
