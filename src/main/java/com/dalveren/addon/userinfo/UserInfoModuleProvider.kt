/*
 * Registers the user info addon with two hosts: a React package that exposes one native module,
 * and a web bridge provider that supplies five handlers. Each web handler is built with the
 * context passed to createBridge.
 */
package com.dalveren.addon.userinfo

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.common.AddonModule
import com.dalveren.addon.userinfo.bridge.react.RNUserInfoModule
import com.dalveren.addon.userinfo.bridge.web.WebAccountInfoModule
import com.dalveren.addon.userinfo.bridge.web.WebAuthTokenModule
import com.dalveren.addon.userinfo.bridge.web.WebLoginStateModule
import com.dalveren.addon.userinfo.bridge.web.WebPasswordModule
import com.dalveren.addon.userinfo.bridge.web.WebUserSessionModule
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

abstract class UserInfoModuleProvider : AddonModule {
    /**
     * Both factory methods are final, so subclasses can add AddonModule behaviour but cannot swap
     * out the web or React wiring.
     */
    final override fun createBridge(context: Context): BridgeModuleProvider {
        return UserInfoWebProvider(context)
    }

    final override fun createReactPackage(): ReactPackage {
        return UserInfoReactPackage()
    }

    /**
     * Exposes only RNUserInfoModule to React. Because it registers no view managers, no native UI
     * components come from this addon.
     */
    class UserInfoReactPackage : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
            return listOf(RNUserInfoModule(reactContext))
        }

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
            return emptyList()
        }
    }

    /**
     * Each call to getModules builds a fresh handler instance for account info, user session,
     * password, login state and auth token, all sharing the one stored context.
     */
    class UserInfoWebProvider(private val context: Context) : BridgeModuleProvider() {
        override fun getModules(): List<BridgeHandler<*, *>> =
            listOf(
                WebAccountInfoModule(context),
                WebUserSessionModule(context),
                WebPasswordModule(context),
                WebLoginStateModule(context),
                WebAuthTokenModule(context),
            )
    }
}
