package com.dalveren.base.web

import android.app.Activity
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

/** A plugin's web bridge packages, registered with each web page that opens. */
interface WebBridgeProvider {
    fun provideWebBridgePackages(activity: Activity): List<BridgeModuleProvider>
}
