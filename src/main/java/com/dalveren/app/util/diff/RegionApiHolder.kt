/*
 * Holds the region bridge; api must be set before getApi, which throws while api is null.
 */
package com.dalveren.app.util.diff

object RegionApiHolder {
    @JvmField
    var api: SpaAuthBridge? = null
    @JvmStatic
    fun getApi(): RegionApi =
        api ?: throw UninitializedPropertyAccessException("lateinit property api has not been initialized")
}
