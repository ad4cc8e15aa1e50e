package com.dalveren.addon.coinanimation

import android.content.Context
import android.view.View
import com.dalveren.addon.coinanimation.bridge.web.CoinAnimationBridge
import com.dalveren.addon.common.AddonModule
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

/**
 * The coin-collect animation add-on: web pages ask [provider] to play it over their activity.
 */
abstract class CoinAnimationAddon(@JvmField val provider: CoinAnimationProvider) : AddonModule {

    override fun createBridge(context: Context): BridgeModuleProvider = CoinAnimationWebBridge(context, this)

    override fun createReactPackage(): ReactPackage = CoinAnimationReactPackage(this)

    class CoinAnimationWebBridge(private val context: Context, private val addon: CoinAnimationAddon) : BridgeModuleProvider() {
        override fun getModules(): List<BridgeHandler<*, *>> = listOf(
            CoinAnimationBridge(context, addon.provider)
        )
    }

    class CoinAnimationReactPackage(private val addon: CoinAnimationAddon) : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
            emptyList()
    }
}
