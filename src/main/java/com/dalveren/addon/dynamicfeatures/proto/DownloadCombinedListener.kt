package com.dalveren.addon.dynamicfeatures.proto

import com.dalveren.addon.common.BridgeResult2

/** Hears the session ids of a combined module and bundle download. */
interface DownloadCombinedListener {
    fun onResult(result: BridgeResult2<DynamicFeaturesDownloadResponse>)
}
