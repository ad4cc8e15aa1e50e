/*
 * Exposes one AuthProvider to two front ends. createBridge gives the web bridge a provider that
 * lists the logout and login handlers. createReactPackage wraps the same instance in a React
 * package whose only native module is RNLoginModule. Both paths therefore call into the same
 * provider object.
 */
package com.dalveren.addon.authentication

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.authentication.bridge.react.RNLoginModule
import com.dalveren.addon.authentication.bridge.web.LoginBridgeModule
import com.dalveren.addon.authentication.bridge.web.LogoutBridgeModule
import com.dalveren.addon.common.AddonModule
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

class AuthenticationPackage(val provider: AuthProvider) : AddonModule {
  override fun createBridge(context: Context): BridgeModuleProvider {
    return object : BridgeModuleProvider() {
      override fun getModules(): List<BridgeHandler<*, *>> {
        // Each getModules call builds new handlers, bound to the context that was passed to
        // createBridge.
        return listOf(LogoutBridgeModule(context, provider), LoginBridgeModule(context, provider))
      }
    }
  }

  override fun createReactPackage(): ReactPackage {
    return ReactLoginPackage(this)
  }

  class ReactLoginPackage(private val that: AuthenticationPackage) : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
      return listOf(RNLoginModule(reactContext, that.provider))
    }

    /**
     * No views are registered; this package only contributes the native module.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
      return listOf()
    }
  }
}
