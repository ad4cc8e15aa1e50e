/*
 * Answers per-key preload checks from remote config in the spp_network-android namespace. An empty
 * key is never preloaded, and a key with no config value defaults to true.
 */
package com.dalveren.app.network.cronet.preload

import android.text.TextUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.cronet.service.PreloadChecker

class CronetPreloadChecker : PreloadChecker {
    override fun shouldPreload(key: String): Boolean {
        if (TextUtils.isEmpty(key)) {
            return false
        }
        val default = true

        return ShopeeApplication.getInstance().appComponent!!.miscUtil().getBoolean("spp_network-android", key, default)
    }
}
