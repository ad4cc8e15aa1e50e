/*
 * Exposes one clipboard provider to two hosts: React Native and a web bridge. A subclass supplies
 * the provider when it is constructed. createReactPackage wraps the addon in a package whose only
 * native module is RNClipboardModule. createBridge builds a bridge provider that gives the
 * provider, together with a Context, to ClipboardWebModule. Both paths read the same provider
 * field, so any state it holds is shared between the two hosts.
 */
package com.dalveren.addon.clipboard

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.clipboard.bridge.react.RNClipboardModule
import com.dalveren.addon.clipboard.bridge.web.ClipboardWebModule
import com.dalveren.addon.common.AddonModule
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider
import java.util.Collections

abstract class ClipboardAddon(val provider: ClipboardProvider) : AddonModule {

    override fun createReactPackage(): ReactPackage = ClipboardPackage(this)

    /**
     * Each call builds a new bridge provider, which keeps the given Context and passes it on to
     * the web module.
     */
    override fun createBridge(context: Context): BridgeModuleProvider = ClipboardWebProvider(context, this)

    private class ClipboardWebProvider(
        private val context: Context,
        private val clipboardAddon: ClipboardAddon
    ) : BridgeModuleProvider() {
        override fun getModules(): List<BridgeHandler<*, *>> {
            return listOf(ClipboardWebModule(context, clipboardAddon.provider))
        }
    }

    /**
     * Holds the addon to reach its provider; it adds no views, only one native module.
     */
    class ClipboardPackage(private val addon: ClipboardAddon) : ReactPackage {
        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
            emptyList()

        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
            Collections.singletonList(RNClipboardModule(reactContext, addon.provider))
    }
}
