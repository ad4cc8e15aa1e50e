package com.dalveren.addon.location

import android.content.Context
import android.view.View
import com.dalveren.addon.common.AddonModule
import com.dalveren.addon.location.bridge.react.RNLocationModule
import com.dalveren.addon.location.bridge.web.CachedLocationBridge
import com.dalveren.addon.location.bridge.web.GetLocationBridge
import com.dalveren.addon.permissions.PermissionAddon
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

/**
 * The location add-on: the React package and the web bridges ask [provider] for the location, with
 * permissions asked through a manager the permission add-on builds for their context.
 */
abstract class LocationProviderBase(
    val provider: LocationService,
    val permissionAddon: PermissionAddon
) : AddonModule {

    class LocationReactPackage(private val addon: LocationProviderBase) : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
            return listOf(RNLocationModule(reactContext, addon.provider, addon.permissionAddon))
        }

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
            return emptyList()
        }
    }

    class LocationWebModules(private val context: Context, private val addon: LocationProviderBase) : BridgeModuleProvider() {
        override fun getModules(): List<BridgeHandler<*, *>> {
            return listOf(
                GetLocationBridge(context, addon.provider, addon.permissionAddon.createPermissionManager(context)),
                CachedLocationBridge(context, addon.provider),
            )
        }
    }

    override fun createBridge(context: Context): BridgeModuleProvider {
        return LocationWebModules(context, this)
    }

    override fun createReactPackage(): ReactPackage {
        return LocationReactPackage(this)
    }
}
