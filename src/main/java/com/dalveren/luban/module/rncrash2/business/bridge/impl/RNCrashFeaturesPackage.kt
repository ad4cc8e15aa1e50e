/*
 * Registers the crash bridge with React Native: each createNativeModules call returns a new
 * RNCrashFeaturesModule bound to the supplied context, and the package contributes no view
 * managers.
 */
package com.dalveren.luban.module.rncrash2.business.bridge.impl

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.luban.module.rncrash2.business.bridge.react.RNCrashFeaturesModule

class RNCrashFeaturesPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return listOf(RNCrashFeaturesModule(reactContext))
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
        return emptyList()
    }
}
