package com.dalveren.addon.share

import android.content.Context
import android.view.View
import com.dalveren.addon.common.AddonModule
import com.dalveren.addon.share.bridge.react.RNShareModule
import com.dalveren.addon.share.bridge.web.ShareDataWebModule
import com.dalveren.addon.share.bridge.web.ShowSharingPanelWebModule
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

/**
 * The share add-on: sharing to other apps is done by [callbacks].
 */
abstract class ShareAddon(@JvmField val callbacks: ShareCallbacks) : AddonModule {

    override fun createBridge(context: Context): BridgeModuleProvider = ShareWebBridge(context, this)

    override fun createReactPackage(): ReactPackage = ShareReactPackage(this)

    class ShareWebBridge(private val context: Context, private val addon: ShareAddon) : BridgeModuleProvider() {
        override fun getModules(): List<BridgeHandler<*, *>> =
            listOf(ShareDataWebModule(context, addon.callbacks), ShowSharingPanelWebModule(context, addon.callbacks))
    }

    class ShareReactPackage(private val addon: ShareAddon) : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
            listOf(RNShareModule(reactContext, addon))

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
            emptyList()
    }
}
