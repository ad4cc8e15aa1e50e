package com.dalveren.addon.dynamicfeatures.proto

import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.common.BaseResponse2
/** Hears whether a module install was cancelled. */
interface DFModuleCancelListener {
    fun onResult(result: BridgeResult2<BaseResponse2>)
}
