/*
 * Plugs the custom-event add-on into the host as an AddonModule. The web-bridge side contributes
 * no handlers. The React side registers one native module, which is given the CustomEventFeatures
 * passed to the constructor. Both factory methods are final, so a subclass chooses only that
 * provider.
 */
package com.dalveren.addon.customeventfeatures

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.common.AddonModule
import com.dalveren.addon.customeventfeatures.bridge.react.RNCustomEventFeaturesModule
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

abstract class CustomEventFeaturesPackageProvider(protected val provider: CustomEventFeatures) :
    AddonModule {
    /**
     * The context is ignored, and the returned provider always reports an empty module list.
     */
    final override fun createBridge(context: Context): BridgeModuleProvider {
        return CustomEventFeaturesWebModules()
    }

    final override fun createReactPackage(): ReactPackage {
        return CustomEventFeaturesReactPackage(this)
    }

    protected class CustomEventFeaturesWebModules : BridgeModuleProvider() {
        override fun getModules(): List<BridgeHandler<*, *>> {
            return emptyList<BridgeHandler<*, *>>()
        }
    }

    /**
     * Holds the add-on so the native module can be handed its provider.
     */
    class CustomEventFeaturesReactPackage(private val addon: CustomEventFeaturesPackageProvider) : ReactPackage {
        /**
         * Reads the protected provider through the held add-on, which this nested class is allowed
         * to do. A new module is built on each call.
         */
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
            return listOf(
                RNCustomEventFeaturesModule(reactContext, addon.provider)
            )
        }

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
            return emptyList()
        }
    }
}
