/*
 * Sends navigation requests through the host SDK's navigator.
 */
package com.dalnezo.spp.module

import android.app.Activity
import com.google.gson.JsonObject
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.ui.navigator.NavigationRequest
import com.ixbevo.basesdk.module.ActivityNavigator

internal object NavigationModule : ActivityNavigator {

    /**
     * Always opens the KYC partial landing React Native module, whatever the contents of data;
     * data is passed only as props.
     */
    override fun navigate(activity: Activity, data: JsonObject) {
        ShopeeSdk.registry().navigator.openWithProps(
            activity,
            NavigationRequest.Builder()
                .moduleName("@shopee-rn/shopeepay/UNIFIED_WALLET_KYC_PARTIAL_LANDING")
                .build(),
            data
        )
    }

    /**
     * Opens the given URL through a URL-based navigation request, with no props attached.
     */
    override fun openUrl(activity: Activity, url: String) {
        ShopeeSdk.registry().navigator.open(
            activity,
            NavigationRequest.Builder()
                .url(url)
                .build()
        )
    }
}
