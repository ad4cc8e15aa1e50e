/*
 * An addon module that exposes contacts only to React Native. The web bridge gets a provider with
 * no handlers. The React package registers one native module built on the ContactsProvider that
 * subclasses pass in, and it adds no view managers. Both factory methods are final, so subclasses
 * can only choose the provider.
 */
package com.dalveren.addons.ssprncontactmanager.react

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.common.AddonModule
import com.dalveren.addons.ssprncontactmanager.react.bridge.SSPRNContactManagerModule
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

abstract class ContactManagerPackageProvider(
    val provider: ContactsProvider,
) : AddonModule {

    final override fun createBridge(context: Context): BridgeModuleProvider {
        return EmptyWebBridgeModules()
    }

    final override fun createReactPackage(): ReactPackage {
        return object : ReactPackage {
            override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
                // Each call creates a new module instance, and every instance shares the same
                // provider.
                return listOf(SSPRNContactManagerModule(reactContext, provider))
            }

            override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
                return emptyList()
            }
        }
    }

    /**
     * Returning an empty list means the web bridge registers no contact handlers.
     */
    class EmptyWebBridgeModules : BridgeModuleProvider() {
        override fun getModules(): List<BridgeHandler<Any, Any>> {
            return emptyList()
        }
    }
}
