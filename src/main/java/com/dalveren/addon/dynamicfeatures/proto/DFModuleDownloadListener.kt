package com.dalveren.addon.dynamicfeatures.proto

import com.dalveren.addon.common.BridgeResult2

/** Hears whether a module download started, with its session id. */
interface DFModuleDownloadListener {
    fun onResult(result: BridgeResult2<StartDownloadResponse>)
}
