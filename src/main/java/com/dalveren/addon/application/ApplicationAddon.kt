package com.dalveren.addon.application

import android.content.Context
import android.view.View
import com.dalveren.addon.application.proto.ApplicationInfoProvider
import com.dalveren.addon.common.AddonModule
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

/**
 * The application add-on: what pages may learn about the app (its advertising id) comes from
 * [provider]. Neither bridge exposes a module of its own yet.
 */
open class ApplicationAddon(@JvmField val provider: ApplicationInfoProvider) : AddonModule {

    override fun createBridge(context: Context): BridgeModuleProvider = ApplicationWebBridge()

    override fun createReactPackage(): ReactPackage = ApplicationReactPackage(this)

    class ApplicationWebBridge : BridgeModuleProvider() {
        override fun getModules(): List<BridgeHandler<*, *>> = emptyList()
    }

    class ApplicationReactPackage(private val addon: ApplicationAddon) : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
            emptyList()
    }
}
