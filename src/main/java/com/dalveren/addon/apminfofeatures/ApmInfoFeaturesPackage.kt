/*
 * Add-on that registers the APM info features with both bridge hosts. On the web side it provides
 * a bridge with no handlers. On the React Native side it supplies a package whose single native
 * module is built around the ApmInfoFeatures provider passed to this add-on's constructor.
 */
package com.dalveren.addon.apminfofeatures

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.apminfofeatures.bridge.react.ApmInfoFeaturesModule
import com.dalveren.addon.common.AddonModule
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

abstract class ApmInfoFeaturesPackage(private val provider: ApmInfoFeatures) : AddonModule {

    override fun createBridge(context: Context): BridgeModuleProvider {
        // A new provider is created on every call, and its module list is always empty, so web
        // pages get no handlers from this add-on.
        return ApmInfoFeaturesBridge()
    }

    class ApmInfoFeaturesBridge : BridgeModuleProvider() {
        override fun getModules(): List<BridgeHandler<*, *>> {
            return emptyList()
        }
    }

    override fun createReactPackage(): ReactPackage {
        // Passes this add-on so the React package can read the private provider when React creates
        // its modules.
        return ApmInfoFeaturesReactPackage(this)
    }

    /**
     * Holds the add-on so that each created module receives its provider.
     */
    class ApmInfoFeaturesReactPackage(private val addon: ApmInfoFeaturesPackage) : ReactPackage {

        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
            // React calls this with its application context, and each call builds a fresh module
            // bound to the same provider.
            return listOf<NativeModule>(
                ApmInfoFeaturesModule(reactContext, addon.provider)
            )
        }

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
            // This add-on registers no native views.
            return emptyList()
        }
    }
}
