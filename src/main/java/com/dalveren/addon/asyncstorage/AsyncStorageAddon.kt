/*
 * Wraps an AsyncStorageDelegate as an addon that only adds to React Native. The web bridge side
 * gets a provider with no handlers. The React package registers one native module that wraps the
 * delegate. Subclasses pass in the delegate through the constructor, and both factory methods are
 * final, so this wiring cannot be replaced.
 */
package com.dalveren.addon.asyncstorage

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.asyncstorage.bridge.react.RNDataStoreAsyncStorageModule
import com.dalveren.addon.common.AddonModule
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

abstract class AsyncStorageAddon(val provider : AsyncStorageDelegate) : AddonModule{
    final override fun createBridge(context: Context): BridgeModuleProvider {
        return EmptyModuleProvider()
    }

    final override fun createReactPackage(): ReactPackage {
        return ReactPackageAdapter(this)
    }

    private class EmptyModuleProvider : BridgeModuleProvider() {
        override fun getModules(): List<BridgeHandler<*,*>> {
            return emptyList()
        }
    }

    class ReactPackageAdapter(val addon : AsyncStorageAddon) : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
            // Each call builds a new module, but every module gets the same delegate held by the
            // addon, so they all work on the same storage.
            return mutableListOf(RNDataStoreAsyncStorageModule(reactContext, addon.provider))
        }

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
            // The package adds no views, only the native module.
            return emptyList()
        }
    }
}
