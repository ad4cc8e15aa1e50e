package com.dalveren.addon.authtutid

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
 * The TutId sign-in add-on (the app's `TutIdAuthFetcher` is it). No file holds a bridge handler or
 * native module of it, so its web bridge and React package offer none.
 */
abstract class AuthTutIdAddon : AddonModule {

    override fun createBridge(context: Context): BridgeModuleProvider = AuthTutIdWebBridge()

    override fun createReactPackage(): ReactPackage = AuthTutIdReactPackage(this)

    class AuthTutIdWebBridge : BridgeModuleProvider() {
        override fun getModules(): List<BridgeHandler<*, *>> = emptyList()
    }

    class AuthTutIdReactPackage(addon: AuthTutIdAddon) : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
            emptyList()
    }
}
