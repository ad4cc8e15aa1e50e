/*
 * Registers the APMInfoFeatures native module with React Native: the package gives the bridge an
 * ApmInfoFeaturesModule built on the given context and supplies no view managers.
 */
package com.dalveren.luban.common.utils.page.bridge.impl

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.luban.common.utils.page.bridge.react.ApmInfoFeaturesModule

class ApmInfoFeaturesPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        // Each call creates a new module instance bound to that reactContext.
        return listOf(ApmInfoFeaturesModule(reactContext))
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
        return emptyList()
    }
}
