package com.dalveren.addon.datapoint

import android.content.Context
import android.view.View
import com.dalveren.addon.common.AddonModule
import com.dalveren.app.ui.datapoint.DataPointUi
import com.dalveren.app.util.datapoint.module.UploadDeviceInfoWebModule
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

/**
 * The data point add-on: the pages ask it to start the data point sources of [ui] (the contact
 * upload); a web page gets its device info upload. It offers no native module of its own yet.
 */
open class DataPointAddon(@JvmField val ui: DataPointUi) : AddonModule {

    override fun createBridge(context: Context): BridgeModuleProvider = DataPointWebBridge(context)

    override fun createReactPackage(): ReactPackage = DataPointReactPackage(this)

    class DataPointWebBridge(private val context: Context) : BridgeModuleProvider() {
        override fun getModules(): List<BridgeHandler<*, *>> = listOf(UploadDeviceInfoWebModule(context))
    }

    class DataPointReactPackage(addon: DataPointAddon) : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
            emptyList()
    }
}
