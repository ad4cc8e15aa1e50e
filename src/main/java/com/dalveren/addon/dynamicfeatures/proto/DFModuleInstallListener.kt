package com.dalveren.addon.dynamicfeatures.proto

import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.common.BaseResponse2
/** Hears whether a deferred module install was accepted. */
interface DFModuleInstallListener {
    fun onResult(result: BridgeResult2<BaseResponse2>)
}
