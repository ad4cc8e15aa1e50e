package com.dalveren.app.util.diff

import com.ixbevo.merge_common.regiondiff.RegionDiffMarker

object RegionApiHolder {
    @JvmField
    var api: SpaAuthBridge? = null
    /**
     * Throws UninitializedPropertyAccessException until api has been assigned a value.
     */
    @JvmStatic
    fun getApi(): RegionDiffMarker =
        api ?: throw UninitializedPropertyAccessException("lateinit property api has not been initialized")
}
