/*
 * Plugs the shortcut feature into the addon system. The web bridge side gets a provider with no
 * handlers. The React side gets a package whose only native module is RNAppShortcut, built around
 * the ShortcutHandler passed to this class.
 */
package com.dalveren.addon.shortcut

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.common.AddonModule
import com.dalveren.addon.shortcut.bridge.react.RNAppShortcut
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

abstract class ShortcutAddon(private val provider: ShortcutHandler) : AddonModule {

    /**
     * Each call builds a new provider, and the context is not used.
     */
    override fun createBridge(context: Context): BridgeModuleProvider =
        ShortcutBridgeModules()

    override fun createReactPackage(): ReactPackage =
        ShortcutReactPackage()

    class ShortcutBridgeModules : BridgeModuleProvider() {
        override fun getModules(): List<BridgeHandler<Any, Any>> {
            return emptyList()
        }
    }

    /**
     * This class is inner so it can reach the outer class's provider when it builds RNAppShortcut.
     */
    inner class ShortcutReactPackage : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
            listOf(RNAppShortcut(provider, reactContext))
        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
            emptyList()
    }
}
