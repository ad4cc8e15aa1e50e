/*
 * Exposes one PrinterBridge to two hosts: a React Native package and a web bridge provider.
 * createReactPackage and createBridge each build a wrapper around this addon. Both wrappers read
 * the same provider, so printing behaves the same whichever host starts it. Subclasses only need
 * to supply the provider.
 */
package com.dalveren.addon.printer

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.common.AddonModule
import com.dalveren.addon.printer.bridge.react.RNPrinterModule
import com.dalveren.addon.printer.bridge.web.PrinterWebBridge
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

abstract class PrinterAddon(val provider: PrinterBridge) : AddonModule {

    override fun createReactPackage(): ReactPackage {
        return PrinterReactPackage(this)
    }

    override fun createBridge(context: Context): BridgeModuleProvider {
        return PrinterWebPackage(context, this)
    }

    class PrinterReactPackage(private val addon: PrinterAddon) : ReactPackage {

        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
            // The React side gets exactly one native module, which receives the shared provider.
            return listOf(RNPrinterModule(reactContext, addon.provider))
        }

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
            // The printer has no UI, so no view managers are registered.
            return emptyList()
        }
    }

    private class PrinterWebPackage(private val context: Context, private val printerAddon: PrinterAddon) : BridgeModuleProvider() {

        /**
         * The web side gets a single handler, which receives the same provider and the context it
         * must print from.
         */
        override fun getModules(): List<BridgeHandler<*, *>> {
            return listOf(PrinterWebBridge(context, printerAddon.provider))
        }
    }
}
