package com.dalveren.addon.dynamicfeatures.proto

import com.dalveren.addon.common.BridgeResult2

/** Hears the install status of the asked modules and bundles. */
interface DFModuleAndRNBundleStatusListener {
    fun onResult(result: BridgeResult2<DynamicFeaturesGetDFModuleAndRNBundleStatusResponse>)
}
