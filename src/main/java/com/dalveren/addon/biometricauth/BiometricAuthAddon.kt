package com.dalveren.addon.biometricauth

import android.content.Context
import android.view.View
import com.dalveren.addon.biometricauth.bridge.react.RNBiometricAuthModule
import com.dalveren.addon.biometricauth.bridge.web.BiometricValueWebModule
import com.dalveren.addon.biometricauth.impl.store.EncryptedPrefsStore
import com.dalveren.addon.common.AddonModule
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

/**
 * The biometric authentication add-on: what biometric sign-in keeps between runs is held,
 * encrypted, in [store].
 */
abstract class BiometricAuthAddon(@JvmField val store: EncryptedPrefsStore) : AddonModule {

    override fun createBridge(context: Context): BridgeModuleProvider = BiometricAuthWebBridge(context, store)

    override fun createReactPackage(): ReactPackage = BiometricAuthReactPackage(this)

    class BiometricAuthWebBridge(private val context: Context, private val store: EncryptedPrefsStore) : BridgeModuleProvider() {
        override fun getModules(): List<BridgeHandler<*, *>> =
            listOf("setBiometricValue", "getBiometricValue").map { BiometricValueWebModule(context, store, it) }
    }

    class BiometricAuthReactPackage(private val addon: BiometricAuthAddon) : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
            listOf(RNBiometricAuthModule(reactContext, addon.store))

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
            emptyList()
    }
}
