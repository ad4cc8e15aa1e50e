/*
 * Registers the phone number addon with the host. The web bridge gets an empty handler list. The
 * React package exposes a single RNPhoneNumberModule built from the listener given to the
 * constructor. The package is abstract, so a subclass must supply that listener.
 */
package com.dalveren.addon.phonenumber

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.common.AddonModule
import com.dalveren.addon.phonenumber.bridge.react.RNPhoneNumberModule
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider
import java.util.ArrayList
import java.util.Collections

abstract class PhoneNumberPackage(val provider: PhoneNumberSelectListener) : AddonModule {

    override fun createBridge(context: Context): BridgeModuleProvider =
            PhoneNumberEmptyBridge()

    override fun createReactPackage(): ReactPackage = PhoneNumberReactPackage(this)

    /**
     * It is nested, not inner, so it takes the package explicitly and reads provider each time
     * modules are created.
     */
    class PhoneNumberReactPackage(private val addon: PhoneNumberPackage) : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
            // The list is a fixed-size singleton list, holding exactly one new module per call.
            return Collections.singletonList<NativeModule>(RNPhoneNumberModule(reactContext, addon.provider))
        }

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
            return emptyList()
        }
    }

    class PhoneNumberEmptyBridge : BridgeModuleProvider() {
        override fun getModules(): MutableList<BridgeHandler<*, *>> {
            // Each call returns a fresh, empty, mutable list, so no shared instance is handed out.
            return ArrayList()
        }
    }
}
