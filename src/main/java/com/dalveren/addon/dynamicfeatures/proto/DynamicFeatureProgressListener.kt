package com.dalveren.addon.dynamicfeatures.proto

import com.dalveren.addon.common.BridgeResult2

/** Hears the progress of a React Native bundle download. */
interface DynamicFeatureProgressListener {
    fun onProgress(result: BridgeResult2<GetRNDownloadSessionStatusResponse>)
}
