/*
 * Connects one FirebaseIdProvider to two front ends: a React Native package and a web bridge
 * provider. createReactPackage hands the addon itself to FirebaseIdReactPackage, which reads
 * provider only when React asks for native modules. createBridge builds a WebModuleProvider whose
 * getModules returns two new handlers on each call, both given the same context and the same
 * provider. The class is abstract, so a subclass must create it and supply the provider.
 */
package com.dalveren.addon.firebaseid

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.common.AddonModule
import com.dalveren.addon.firebaseid.bridge.react.RNFirebaseInstanceIdModule
import com.dalveren.addon.firebaseid.bridge.web.AppInstanceIdBridge
import com.dalveren.addon.firebaseid.bridge.web.InstanceIdBridge
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

abstract class FirebaseIdAddon(
    @JvmField val provider: FirebaseIdProvider
) : AddonModule {
    override fun createReactPackage(): ReactPackage {
        return FirebaseIdReactPackage(this)
    }

    override fun createBridge(context: Context): BridgeModuleProvider = WebModuleProvider(context)

    /**
     * This is an inner class so getModules can read the outer addon's provider; the context given
     * to createBridge is kept here and passed to both handlers.
     */
    inner class WebModuleProvider(private val context: Context) : BridgeModuleProvider() {
        override fun getModules(): List<BridgeHandler<*, *>> {
            return listOf(
                InstanceIdBridge(context, provider),
                AppInstanceIdBridge(context, provider)
            )
        }
    }

    /**
     * The React Native side of the addon: one native module over the addon's provider.
     */
    class FirebaseIdReactPackage(private val addon: FirebaseIdAddon) : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
            listOf(RNFirebaseInstanceIdModule(reactContext, addon.provider))

        /**
         * No views are exported, so the package adds only the native module.
         */
        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
            emptyList()
    }
}
