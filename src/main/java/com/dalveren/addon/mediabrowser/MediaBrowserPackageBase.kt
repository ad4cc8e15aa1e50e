/*
 * Base for addon modules that offer one MediaBrowserService to both a web bridge and React Native.
 * Subclasses supply the service. The two final factories fix the wiring, handing that same
 * provider to a MediaBrowserWebModule and, through a helper factory, to RNMediaBrowserModule.
 */
package com.dalveren.addon.mediabrowser

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.common.AddonModule
import com.dalveren.addon.mediabrowser.bridge.react.MediaBrowserReactHelper
import com.dalveren.addon.mediabrowser.bridge.react.RNMediaBrowserModule
import com.dalveren.addon.mediabrowser.bridge.web.MediaBrowserWebModule
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

abstract class MediaBrowserPackageBase(val provider: MediaBrowserService) : AddonModule {

    final override fun createBridge(context: Context): BridgeModuleProvider = MediaBrowserWebModules(context, this)

    final override fun createReactPackage(): ReactPackage = MediaBrowserReactPackage()

    /**
     * This is an inner class so the helper factory below can read the enclosing provider.
     */
    inner class MediaBrowserReactPackage : ReactPackage {
        // Each init call builds a new MediaBrowserReactHelper around the same provider. The module
        // decides when to call it.
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
            listOf(RNMediaBrowserModule(reactContext, object : MediaBrowserReactHelper.HelperFactory {
                override fun init(): MediaBrowserReactHelper = MediaBrowserReactHelper(provider)
            }))

        // Registers no view managers; this package contributes only the native module.
        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> = emptyList()
    }

    /**
     * This is nested rather than inner, so the package is passed in explicitly to reach its
     * provider.
     */
    class MediaBrowserWebModules(
        private val context: Context,
        private val packageBase: MediaBrowserPackageBase
    ) : BridgeModuleProvider() {
        override fun getModules(): List<BridgeHandler<*, *>> =
            listOf(MediaBrowserWebModule(context, packageBase.provider))
    }
}
