package com.dalveren.addon.inappreview

import android.content.Context
import android.view.View
import com.dalveren.addon.common.AddonModule
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

/**
 * The in-app review add-on: the rating flow is run by [review].
 */
abstract class InAppReviewAddon(@JvmField val review: InAppReview) : AddonModule {

    override fun createBridge(context: Context): BridgeModuleProvider = InAppReviewWebBridge()

    override fun createReactPackage(): ReactPackage = InAppReviewReactPackage(this)

    class InAppReviewWebBridge : BridgeModuleProvider() {
        override fun getModules(): List<BridgeHandler<*, *>> = emptyList()
    }

    class InAppReviewReactPackage(private val addon: InAppReviewAddon) : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
            emptyList()
    }
}
