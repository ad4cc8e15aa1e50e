package com.dalveren.addon.biometricauth2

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
 * The second biometric add-on (the prompt that answers a BiometricResultProto). Like the first, it
 * offers no bridge handler or native module of its own yet.
 */
open class BiometricAuth2Addon : AddonModule {

    override fun createBridge(context: Context): BridgeModuleProvider = BiometricAuth2WebBridge()

    override fun createReactPackage(): ReactPackage = BiometricAuth2ReactPackage(this)

    class BiometricAuth2WebBridge : BridgeModuleProvider() {
        override fun getModules(): List<BridgeHandler<*, *>> = emptyList()
    }

    class BiometricAuth2ReactPackage(addon: BiometricAuth2Addon) : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
            emptyList()
    }
}
