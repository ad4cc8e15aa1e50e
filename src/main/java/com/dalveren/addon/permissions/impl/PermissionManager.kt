package com.dalveren.addon.permissions.impl

import android.content.Context
import android.view.View
import com.dalveren.addon.permissions.PermissionAction
import com.dalveren.addon.permissions.PermissionAddon
import com.dalveren.addon.permissions.impl.special.SpecialPermissionProvider
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

/**
 * The permissions add-on the application builds: it holds the actions of the special permissions
 * (those granted from a settings page) that its [providers] offer, and builds permission managers
 * through [factory].
 */
class PermissionManager(
    private val providers: List<SpecialPermissionProvider>,
    private val factory: com.dalveren.addon.permissions.PermissionManager.PermissionManagerFactory?
) : PermissionAddon() {

    /** The special permissions' actions, from every provider, in the providers' order. */
    val actions: List<PermissionAction>
        get() = providers.flatMap { it.actions }

    override fun createPermissionManager(context: Context): com.dalveren.addon.permissions.PermissionManager {
        val managerFactory = checkNotNull(factory) { "No permission manager factory was given" }
        return managerFactory.create(context)
    }

    override fun createBridge(context: Context): BridgeModuleProvider = PermissionWebBridge()

    override fun createReactPackage(): ReactPackage = PermissionReactPackage()

    class PermissionWebBridge : BridgeModuleProvider() {
        override fun getModules(): List<BridgeHandler<*, *>> = emptyList()
    }

    class PermissionReactPackage : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
            emptyList()
    }
}
