package com.dalveren.addon.dynamicfeatures.proto

import com.dalveren.addon.common.BridgeResult2

/** Hears the session id of a bundle-only download. */
interface RNBundleDownloadListener {
    fun onResult(result: BridgeResult2<DFModuleDownloadResponse>)
}
