package com.dalveren.addon.dynamicfeatures.proto

import com.dalveren.addon.common.BridgeResult2

/** Hears the install status of the asked React Native bundles. */
interface RNBundleStatusListener {
    fun onResult(result: BridgeResult2<GetRNBundleStatusResponse>)
}
