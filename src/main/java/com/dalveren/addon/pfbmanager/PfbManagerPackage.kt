/*
 * Hooks the PFB addon into the host as an AddonModule. The web bridge side gets a provider with no
 * handlers. The React side gets one native module, wired to the observer held in provider.
 */
package com.dalveren.addon.pfbmanager

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.common.AddonModule
import com.dalveren.addon.pfbmanager.bridge.react.RNPfbManagerModule
import com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus.PfbCallbackHolder
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

abstract class PfbManagerPackage : AddonModule {
    /**
     * Reads the shared PfbCallbackHolder singleton, so every package instance hands the same
     * observer to the modules it creates.
     */
    val provider: PfbObserver = PfbCallbackHolder

    override fun createBridge(context: Context): BridgeModuleProvider =
        PfbEmptyBridge()

    override fun createReactPackage(): ReactPackage = PfbReactPackage()

    /**
     * It is an inner class so it can read the enclosing package's provider without being passed
     * the package.
     */
    inner class PfbReactPackage : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
            // Each call builds a new RNPfbManagerModule, which the host registers as the only
            // native module of this package.
            return listOf(RNPfbManagerModule(reactContext, provider))
        }

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
            return emptyList()
        }
    }

    class PfbEmptyBridge : BridgeModuleProvider() {
        override fun getModules(): List<BridgeHandler<*, *>> {
            return emptyList()
        }
    }

}
