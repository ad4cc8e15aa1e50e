/*
 * Wires the data-bridge add-on into both hosts from one DataBridge provider. For web content,
 * createBridge returns a module provider that lists three handlers, for get, post and text
 * transform, each built with the given Context and the provider. For React Native,
 * createReactPackage returns a package whose only native module wraps the same provider. Both
 * factories are final, so a subclass chooses only the provider.
 */
package com.dalveren.addon.databridge

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.common.AddonModule
import com.dalveren.addon.databridge.bridge.react.RNDataBridgeModule
import com.dalveren.addon.databridge.bridge.web.GetDataBridge
import com.dalveren.addon.databridge.bridge.web.PostDataBridge
import com.dalveren.addon.databridge.bridge.web.TransformTextBridge
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

abstract class DataBridgePackageProvider(protected val provider: DataBridge) : AddonModule {

    final override fun createBridge(context: Context): BridgeModuleProvider {
        return DataBridgeWebModules(context)
    }

    final override fun createReactPackage(): ReactPackage {
        return DataBridgeReactPackage(this)
    }

    class DataBridgeReactPackage(private val addon: DataBridgePackageProvider) : ReactPackage {

        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
            // The React context is not passed on, so the module is built from the provider alone.
            return listOf(RNDataBridgeModule(addon.provider))
        }

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
            return emptyList()
        }
    }

    /**
     * Declared inner so its handlers can read the enclosing provider. Each getModules call builds
     * a new handler list.
     */
    protected inner class DataBridgeWebModules(private val context: Context) :
        BridgeModuleProvider() {
        override fun getModules(): List<BridgeHandler<*, *>> {
            return listOf(
                GetDataBridge(context, provider),
                PostDataBridge(context, provider),
                TransformTextBridge(context, provider)
            )
        }
    }
}
