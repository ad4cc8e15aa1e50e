/*
 * Connects one ScreenshotController to both bridge kinds: web pages get register and unregister
 * handlers, and React Native gets an RNScreenshotModule. Every handler and module built here
 * shares the same provider, while each web bridge set has its own listener list.
 */
package com.dalveren.addon.screenshot

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.common.AddonModule
import com.dalveren.addon.screenshot.bridge.react.RNScreenshotModule
import com.dalveren.addon.screenshot.bridge.web.RegisterScreenshotBridge
import com.dalveren.addon.screenshot.bridge.web.UnregisterScreenshotBridge
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider
import java.util.concurrent.CopyOnWriteArrayList

abstract class ScreenshotAddon(val provider: ScreenshotController) : AddonModule {

    /**
     * Each call builds new bridge instances bound to the given context. They share the listeners
     * that the page registered, so unregistering removes them.
     */
    override fun createBridge(context: Context): BridgeModuleProvider {
        // A new list per call keeps bridge sets for different contexts apart, and being
        // copy-on-write it can be iterated while entries are added or removed.
        val listeners = CopyOnWriteArrayList<ScreenshotListener>()
        return object : BridgeModuleProvider() {
            override fun getModules(): List<BridgeHandler<*, *>> = listOf(
                RegisterScreenshotBridge(context, provider, listeners),
                UnregisterScreenshotBridge(context, provider, listeners)
            )
        }
    }

    /**
     * A new package on each call, reading the provider from this addon when its native modules are
     * created.
     */
    override fun createReactPackage(): ReactPackage = ScreenshotReactPackage(this)

    class ScreenshotReactPackage(private val addon: ScreenshotAddon) : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = listOf(
            RNScreenshotModule(reactContext, addon.provider)
        )

        // It adds no view managers, only the native module.
        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> = emptyList()
    }

}
