/*
 * Wires one DataStore into two front ends: a web bridge and a React Native package. The abstract
 * addon holds the store. Its two final factory methods hand that same provider instance to
 * DataStoreWebBridge, which builds the save, load and clear handlers, and to
 * DataStoreReactPackage, which builds a single native module. As a result, every handler and
 * module created here works on the addon's one provider object.
 */
package com.dalveren.addon.datastore

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.common.AddonModule
import com.dalveren.addon.datastore.bridge.react.RNDataStoreModule
import com.dalveren.addon.datastore.bridge.web.ClearBridgeModule
import com.dalveren.addon.datastore.bridge.web.LoadBridgeModule
import com.dalveren.addon.datastore.bridge.web.SaveBridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

abstract class DataStoreAddon(
    @JvmField val provider: DataStore,
) : AddonModule {

    /**
     * Final, so subclasses cannot change which store the web handlers get. The context passed here
     * is handed to each of the three handlers.
     */
    final override fun createBridge(context: Context): BridgeModuleProvider {
        return DataStoreWebBridge(context, provider)
    }

    final override fun createReactPackage(): ReactPackage {
        return DataStoreReactPackage(this)
    }

    /**
     * Reads addon.provider when the native module is created, so the module uses the addon's
     * store. It registers no view managers.
     */
    class DataStoreReactPackage(
        private val addon: DataStoreAddon,
    ) : ReactPackage {

        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
            return listOf(
                RNDataStoreModule(reactContext, addon.provider),
            )
        }

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
            return emptyList()
        }
    }

    class DataStoreWebBridge(
        private val context: Context,
        private val provider: DataStore,
    ) : BridgeModuleProvider() {

        override fun getModules(): List<BridgeHandler<*, *>> {
            return listOf(
                SaveBridgeModule(context, provider),
                LoadBridgeModule(context, provider),
                ClearBridgeModule(context, provider)
            )
        }
    }
}
