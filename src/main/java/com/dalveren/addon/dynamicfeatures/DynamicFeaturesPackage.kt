package com.dalveren.addon.dynamicfeatures

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.dynamicfeatures.bridge.react.RNDynamicFeaturesModule

/**
 * The dynamic features add-on's React Native package. It takes no add-on: its calls reach the
 * installer through DynamicFeatureHolder.
 */
class DynamicFeaturesPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(RNDynamicFeaturesModule(reactContext))

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
        emptyList()
}
