package com.dalveren.addon.layoutinspector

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
 * The layout inspector add-on; its dumps are written under [filesDir].
 */
abstract class LayoutInspectorAddon(@JvmField val filesDir: String) : AddonModule {

    override fun createBridge(context: Context): BridgeModuleProvider = LayoutInspectorWebBridge()

    override fun createReactPackage(): ReactPackage = LayoutInspectorReactPackage(this)

    class LayoutInspectorWebBridge : BridgeModuleProvider() {
        override fun getModules(): List<BridgeHandler<*, *>> = emptyList()
    }

    class LayoutInspectorReactPackage(private val addon: LayoutInspectorAddon) : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
            emptyList()
    }
}
