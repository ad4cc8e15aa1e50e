package com.dalveren.app.data.store.setting

import com.google.gson.annotations.SerializedName

/** Sizes in bytes above which the WebView folders are cleaned. */
data class WebviewCacheConfig(
    @SerializedName("max_app_webview_package_storage_size")
    val maxAppWebViewPackageStorageSize: Long = 50L * 1024 * 1024,
    @SerializedName("max_cache_webview_storage_size")
    val maxCacheWebViewStorageSize: Long = 50L * 1024 * 1024
)
