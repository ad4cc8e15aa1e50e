package com.dalveren.addon.notify.bridge

import android.content.Context
import android.view.View
import com.dalveren.addon.common.AddonModule
import com.dalveren.app.web.WebRegister
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.google.gson.JsonObject

/**
 * The notify add-on: page events are passed to the app through [bridge].
 */
abstract class NotifyBridgeAddon(@JvmField val bridge: NotifyBridge) : AddonModule {

    override fun createBridge(context: Context): BridgeModuleProvider = NotifyBridgeWebBridge(context, bridge)

    override fun createReactPackage(): ReactPackage = NotifyBridgeReactPackage(this)

    /** A web page's calls of the notifications the app registers (WebRegister's processors and notification classes). */
    class NotifyBridgeWebBridge(private val context: Context, private val bridge: NotifyBridge) : BridgeModuleProvider() {
        override fun getModules(): List<BridgeHandler<*, *>> =
            (WebRegister.processors.keys + WebRegister.notifyClasses.keys).map { NotifyWebModule(context, it, bridge) }
    }

    /** The web call [name]: its data goes to [bridge] as the event of that name. */
    class NotifyWebModule(context: Context, private val name: String, private val bridge: NotifyBridge) :
        BridgeHandler<JsonObject, Any>(context, JsonObject::class.java, Any::class.java) {
        override fun getModuleName() = name

        override fun onBridgeCalled(request: JsonObject?) = bridge.dispatch(name, request)
    }

    class NotifyBridgeReactPackage(private val addon: NotifyBridgeAddon) : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
            listOf(RNNotifyModule(addon.bridge))

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
            emptyList()
    }

    /** React's "GANotify": notify(eventName, data) hands the event and its JSON payload to [bridge]. */
    class RNNotifyModule(private val bridge: NotifyBridge) : ReactContextBaseJavaModule() {
        override fun getName() = "GANotify"

        @ReactMethod
        fun notify(eventName: String, data: String?) = bridge.dispatch(eventName, WebRegister.GSON.fromJson(data, JsonObject::class.java))
    }
}
