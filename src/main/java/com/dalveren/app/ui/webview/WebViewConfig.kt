package com.dalveren.app.ui.webview

import com.dalveren.app.application.ShopeeApplication

/**
 * Web view settings from the app config. [allowedHosts] are the hosts ("example.com" or
 * "*.example.com") whose pages get the camera and microphone when they ask; none when unset.
 */
object WebViewConfig {
    val allowedHosts: List<String>
        get() = ShopeeApplication.getInstance().appComponent?.miscUtil()
            ?.getList("spp_webview", "permission_allowed_hosts", emptyList())
            ?: emptyList()
}
