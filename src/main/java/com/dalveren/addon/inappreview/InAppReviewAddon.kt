package com.dalveren.addon.inappreview

import android.content.Context
import android.view.View
import com.dalveren.addon.common.AddonModule
import com.dalveren.addon.inappreview.bridge.react.RNInAppReviewModule
import com.dalveren.addon.inappreview.bridge.web.InAppReviewWebModule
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

    override fun createBridge(context: Context): BridgeModuleProvider = InAppReviewWebBridge(context, this)

    override fun createReactPackage(): ReactPackage = InAppReviewReactPackage(this)

    class InAppReviewWebBridge(private val context: Context, private val addon: InAppReviewAddon) : BridgeModuleProvider() {
        override fun getModules(): List<BridgeHandler<*, *>> =
            listOf("requestReview", "requestNativeReview").map { InAppReviewWebModule(context, addon.review, it) }
    }

    class InAppReviewReactPackage(private val addon: InAppReviewAddon) : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
            listOf(RNInAppReviewModule(reactContext, addon.review))

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
            emptyList()
    }
}
