package com.dalveren.addon.dynamicfeatures.proto

import com.dalveren.addon.common.BridgeResult2

/** Hears each rise of a combined module and bundle download's status. */
interface RNBundleResultListener {
    fun onResult(result: BridgeResult2<DynamicFeaturesGetCombinedDownloadSessionStatusResponse>)
}
