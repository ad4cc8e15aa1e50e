/*
 * Registers this addon's native entry points. createReactPackage supplies the SDK-info and
 * user-info React Native modules. createBridge supplies a web-bridge provider, built from the
 * given context, that holds the grayscale status handler. New React modules belong in
 * createNativeModules, and new web handlers belong in getModules.
 */
package com.ixbevo.addons.common.sdkinfo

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

class SdkInfoAddon : AddonModule {
    override fun createBridge(context: Context): BridgeModuleProvider {
        return SdkInfoBridgePackage(context)
    }
    override fun createReactPackage(): ReactPackage = SdkInfoReactPackage()

    class SdkInfoReactPackage : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
            return listOf(
                RNSppSdkInfoNativeModule(reactContext),
                SPPUserInfoModule(reactContext)
            )
        }

        override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<View, ReactShadowNode<*>>> {
            // A fresh empty list, since this package adds no views.
            return arrayListOf()
        }

    }

    class SdkInfoBridgePackage(private val context: Context) : BridgeModuleProvider() {
        /**
         * A new GrayscaleStatusModule is built on each call.
         */
        override fun getModules(): List<BridgeHandler<*, *>> =
            listOf(
                GrayscaleStatusModule(context)
            )

    }
}
