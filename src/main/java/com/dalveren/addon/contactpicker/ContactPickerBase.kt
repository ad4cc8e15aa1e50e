package com.dalveren.addon.contactpicker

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
 * The contact-picker add-on: its bridges pick and read contacts through [provider].
 */
open class ContactPickerBase(@JvmField val provider: ContactPicker) : AddonModule {

    override fun createBridge(context: Context): BridgeModuleProvider = EmptyBridge()

    override fun createReactPackage(): ReactPackage = ContactPickerReactPackage(this)

    class EmptyBridge : BridgeModuleProvider() {
        override fun getModules(): List<BridgeHandler<*, *>> = emptyList()
    }

    class ContactPickerReactPackage(private val addon: ContactPickerBase) : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
            emptyList()
    }
}
