package com.dalveren.addon.installedchecker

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
 * The installed-app checker add-on: pages ask [checker] whether other apps are installed.
 */
abstract class InstalledCheckerAddon(@JvmField val checker: PackageChecker) : AddonModule {

    override fun createBridge(context: Context): BridgeModuleProvider = InstalledCheckerWebBridge()

    override fun createReactPackage(): ReactPackage = InstalledCheckerReactPackage(this)

    class InstalledCheckerWebBridge : BridgeModuleProvider() {
        override fun getModules(): List<BridgeHandler<*, *>> = emptyList()
    }

    class InstalledCheckerReactPackage(private val addon: InstalledCheckerAddon) : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
            emptyList()
    }
}
