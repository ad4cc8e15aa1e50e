package com.dalveren.addon.audiomanager

import android.content.Context
import android.view.View
import com.dalveren.addon.common.AddonModule
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

/**
 * The audio add-on: sounds are downloaded, played and routed through [provider].
 */
abstract class AudioManagerAddon(@JvmField val provider: AudioController) : AddonModule {

    override fun createBridge(context: Context): BridgeModuleProvider = AudioManagerWebBridge()

    override fun createReactPackage(): ReactPackage = AudioManagerReactPackage(this)

    class AudioManagerWebBridge : BridgeModuleProvider() {
        override fun getModules(): List<BridgeHandler<*, *>> = emptyList()
    }

    class AudioManagerReactPackage(private val addon: AudioManagerAddon) : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
            emptyList()
    }
}
