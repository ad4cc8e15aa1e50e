package com.dalveren.addon.firebaseid

import android.content.Context
import com.facebook.react.ReactPackage
import com.dalveren.addon.common.AddonModule
import com.dalveren.addon.firebaseid.bridge.web.AppInstanceIdBridge
import com.dalveren.addon.firebaseid.bridge.web.InstanceIdBridge
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

/**
 * Subclasses supply the provider. The React package and every web bridge share this same instance.
 */
abstract class FirebaseIdAddon(
    @JvmField val provider: FirebaseIdProvider
) : AddonModule {
    override fun createReactPackage(): ReactPackage {
        return FirebaseIdReactPackage(this)
    }

    override fun createWebModules(context: Context): BridgeModuleProvider = WebModuleProvider(context)

    /**
     * This class is inner so its bridges can reach the addon's provider. getModules builds new
     * bridge instances on each call.
     */
    inner class WebModuleProvider(private val context: Context) : BridgeModuleProvider() {
        override fun getModules(): List<BridgeHandler<*, *>> {
            return listOf(
                InstanceIdBridge(context, provider),
                AppInstanceIdBridge(context, provider)
            )
        }
    }
}
