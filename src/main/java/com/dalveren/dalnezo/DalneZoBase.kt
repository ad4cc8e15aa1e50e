package com.dalveren.dalnezo

import android.app.Activity
import com.facebook.react.ReactPackage
import com.ixbevo.basesdk.constant.AppType
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Base of a host's pay SDK object: the host app type it runs in, and the addon modules whose React
 * and web bridge packages the host provider hands to the app, in the order they were added.
 */
open class DalneZoBase(val hostAppType: AppType) {

    val addonModules: MutableList<AddonModule> = CopyOnWriteArrayList()

    /** One addon of the pay SDK, with the packages it brings to React Native and to web pages. */
    interface AddonModule {
        fun provideReactPackage(): ReactPackage

        fun provideWebBridgePackage(activity: Activity): BridgeModuleProvider
    }
}
