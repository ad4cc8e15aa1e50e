package com.dalveren.addon.biometricauth2

import android.app.Activity
import android.content.Context
import android.view.View
import com.dalveren.addon.biometricauth2.bridge.react.RNBiometricPromptModule
import com.dalveren.addon.biometricauth2.bridge.web.BiometricPromptWebModule
import com.dalveren.addon.biometricauth2.proto.BiometricResultProto
import com.dalveren.addon.common.AddonModule
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

/**
 * The second biometric add-on (the prompt that answers a BiometricResultProto), for web pages and
 * React alike: the app's subclass shows the prompt.
 */
abstract class BiometricAuth2Addon : AddonModule {

    /** Shows the prompt of [promptType] for [userId] on [activity]; [callback] gets whether it succeeded. */
    abstract fun authenticate(activity: Activity, promptType: Int, userId: Long, callback: (BridgeResult2<BiometricResultProto>) -> Unit)

    override fun createBridge(context: Context): BridgeModuleProvider = BiometricAuth2WebBridge(context, this)

    override fun createReactPackage(): ReactPackage = BiometricAuth2ReactPackage(this)

    class BiometricAuth2WebBridge(private val context: Context, private val addon: BiometricAuth2Addon) : BridgeModuleProvider() {
        override fun getModules(): List<BridgeHandler<*, *>> = listOf(BiometricPromptWebModule(context, addon))
    }

    class BiometricAuth2ReactPackage(private val addon: BiometricAuth2Addon) : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
            listOf(RNBiometricPromptModule(reactContext, addon))

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
            emptyList()
    }
}
