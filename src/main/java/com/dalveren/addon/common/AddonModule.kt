package com.dalveren.addon.common

import android.content.Context
import com.facebook.react.ReactPackage
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

/**
 * An add-on: the same feature offered to web pages (bridge handlers) and to React Native (a
 * package of native modules).
 */
interface AddonModule {
    fun createBridge(context: Context): BridgeModuleProvider

    fun createReactPackage(): ReactPackage
}
