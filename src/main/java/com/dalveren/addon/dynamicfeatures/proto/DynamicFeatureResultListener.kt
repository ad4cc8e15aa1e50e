package com.dalveren.addon.dynamicfeatures.proto

import com.dalveren.addon.common.BridgeResult2

/** Hears the status of a module download session. */
interface DynamicFeatureResultListener {
    fun onResult(result: BridgeResult2<GetDownloadSessionStatusResponse>)
}
