package com.dalveren.addon.dynamicfeatures.proto

import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.common.BaseResponse2
/** Hears the plain outcome of a provider call that gives no data. */
interface ResponseListener {
    fun onResult(result: BridgeResult2<BaseResponse2>)
}
