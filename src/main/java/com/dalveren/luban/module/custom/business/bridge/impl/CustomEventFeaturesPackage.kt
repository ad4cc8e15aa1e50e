/*
 * Exposes the custom event bridge to React Native. When the host collects packages,
 * createNativeModules returns a single RNCustomEventFeaturesModule bound to the given context, and
 * the package adds no view managers.
 */
package com.dalveren.luban.module.custom.business.bridge.impl

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.luban.module.custom.business.bridge.react.RNCustomEventFeaturesModule

class CustomEventFeaturesPackage: ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return listOf(RNCustomEventFeaturesModule(reactContext))
    }

    /**
     * Returns an empty list because this package adds no native UI components.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
        return emptyList()
    }
}
