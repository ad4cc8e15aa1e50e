package com.dalveren.addon.digitalsignature

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.common.AddonModule
import com.dalveren.addon.digitalsignature.bridge.web.GetDeviceFingerprintBridge
import com.dalveren.addon.digitalsignature.bridge.web.GetRiskBridge
import com.dalveren.addon.digitalsignature.bridge.web.GetSoftTokenBridge
import com.dalveren.addon.digitalsignature.bridge.web.InitSoftTokenBridge
import com.dalveren.addon.digitalsignature.bridge.web.PlantSeedBridge
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

/**
 * Digital signature calls for web pages; React Native gets no modules from this add-on.
 */
open class DigitalSignatureAddon(@JvmField val provider: DigitalSignatureProvider) : AddonModule {

    override fun createBridge(context: Context): BridgeModuleProvider = DigitalSignatureWebBridge(context, provider)

    override fun createReactPackage(): ReactPackage = DigitalSignatureReactPackage(this)

    /** The add-on's signer: the provider that answers fingerprints, soft tokens and the channel name. */
    fun getSigner(): DigitalSignatureProvider = provider

    class DigitalSignatureWebBridge(
        private val context: Context,
        private val provider: DigitalSignatureProvider
    ) : BridgeModuleProvider() {
        override fun getModules(): List<BridgeHandler<*, *>> = listOf(
            GetDeviceFingerprintBridge(context, provider),
            GetSoftTokenBridge(context, provider),
            InitSoftTokenBridge(context, provider),
            GetRiskBridge(context, provider),
            PlantSeedBridge(context, provider)
        )
    }

    class DigitalSignatureReactPackage(private val addon: DigitalSignatureAddon) : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
            emptyList()
    }
}
