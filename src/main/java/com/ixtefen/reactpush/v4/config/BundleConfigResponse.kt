package com.ixtefen.reactpush.v4.config

import com.google.gson.annotations.SerializedName

/**
 * The bundle config the server sends: for each plugin bundle, how it is downloaded
 * (1 = on launch, else on demand).
 */
class BundleConfigResponse(
    @SerializedName("configs") private val configs: List<Item>? = null
) {

    class Item(
        @SerializedName("bundle_name") private val bundleName: String,
        @SerializedName("download_type") private val downloadType: Int
    ) {
        fun bundleName(): String = bundleName

        fun downloadType(): Int = downloadType
    }

    fun configs(): List<Item>? = configs

    /** Whether any of these missing bundles is one this config lists for download. */
    fun needsDownload(missing: List<String>): Boolean =
        configs.orEmpty().any { it.bundleName() in missing }
}
