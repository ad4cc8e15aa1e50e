package com.dalveren.addon.dynamicfeatures

import android.content.Context
import com.dalveren.addon.common.AddonModule
import com.dalveren.addon.dynamicfeatures.bridge.web.GetRNBundleStatusBridge
import com.dalveren.addon.dynamicfeatures.bridge.web.InitDFModulesBridge
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider
import com.facebook.react.ReactPackage

/**
 * The dynamic features add-on: web pages' initDFModules and getRNBundleStatus, React's [DynamicFeaturesPackage].
 * Like the package it takes no provider: its calls reach the installer through DynamicFeatureHolder.
 */
object DynamicFeaturesAddon : AddonModule {

    override fun createBridge(context: Context): BridgeModuleProvider = DynamicFeaturesWebBridge(context)

    override fun createReactPackage(): ReactPackage = DynamicFeaturesPackage()

    class DynamicFeaturesWebBridge(private val context: Context) : BridgeModuleProvider() {
        override fun getModules(): List<BridgeHandler<*, *>> =
            listOf(InitDFModulesBridge(context), GetRNBundleStatusBridge(context))
    }
}
