package com.dalveren.addon.youtubeaccount

import android.content.Context
import com.facebook.react.ReactPackage
import com.dalveren.addon.common.AddonModule
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

/**
 * Subclasses supply only the provider. The React package and bridge module are fixed here because
 * both factory methods are final.
 */
abstract class YoutubeAccountAddon(
    val provider: YoutubeAccountApi,
) : AddonModule {

    final override fun createReactPackage(): ReactPackage = YoutubeAccountReactPackage()

    final override fun createBridgeModule(context: Context): BridgeModuleProvider = YoutubeAccountBridgeConfig()

    private class YoutubeAccountBridgeConfig : BridgeModuleProvider() {
        // No web bridge handlers are registered, so this bridge module exposes nothing.
        override fun getModules(): List<BridgeHandler<*, *>> = listOf()
    }
}
