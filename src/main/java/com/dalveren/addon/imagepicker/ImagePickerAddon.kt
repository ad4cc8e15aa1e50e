package com.dalveren.addon.imagepicker

import android.content.Context
import android.view.View
import com.dalveren.addon.common.AddonModule
import com.dalveren.addon.imagepicker.bridge.react.RNImagePickerModule
import com.dalveren.addon.imagepicker.bridge.web.ImagePickerWebModule
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

/**
 * One ImagePickerService backs the React Native module and the web bridge handlers.
 */
abstract class ImagePickerAddon(val provider: ImagePickerService) : AddonModule {

    override fun createReactPackage(): ReactPackage {
        return ImagePickerReactPackage(this)
    }

    override fun createBridge(context: Context): BridgeModuleProvider {
        return object : BridgeModuleProvider() {
            override fun getModules(): List<BridgeHandler<*, *>> =
                ImagePickerWebModule.NAMES.map { ImagePickerWebModule(context, provider, it) }
        }
    }

    /**
     * Registers the picker's native module and no view managers.
     */
    class ImagePickerReactPackage(private val addon: ImagePickerAddon) : ReactPackage {

        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
            return listOf(RNImagePickerModule(reactContext, addon.provider))
        }

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
            return emptyList()
        }
    }
}
