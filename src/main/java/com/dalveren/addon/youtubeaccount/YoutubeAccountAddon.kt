/*
 * Plugs a YouTube account provider into the add-on system without adding anything to either host
 * bridge. The React package returns no native modules and no view managers, and the web bridge
 * provider returns an empty handler list. Subclasses pass the YoutubeAccountApi through the
 * constructor. The final overrides stop them from replacing the React package or the bridge. A new
 * bridge config is built on each createBridge call, and the context argument is not used.
 */
package com.dalveren.addon.youtubeaccount

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.common.AddonModule
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

abstract class YoutubeAccountAddon(
    val provider: YoutubeAccountApi,
) : AddonModule {

    final override fun createReactPackage(): ReactPackage = YoutubeAccountReactPackage()

    final override fun createBridge(context: Context): BridgeModuleProvider = YoutubeAccountBridgeConfig()

    private class YoutubeAccountBridgeConfig : BridgeModuleProvider() {
        override fun getModules(): List<BridgeHandler<*, *>> = listOf()
    }

    /**
     * React Native gets no modules from this add-on.
     */
    private class YoutubeAccountReactPackage : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
            emptyList()
    }
}
