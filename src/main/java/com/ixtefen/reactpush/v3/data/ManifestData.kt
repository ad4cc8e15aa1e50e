package com.ixtefen.reactpush.v3.data

import com.google.gson.annotations.SerializedName
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.Manifest

/**
 * The meta manifest: the bundle manifest of each screen density bucket ("mdpi" ... "xxxhdpi", or
 * "default" for all), and where the bundle config of on-demand plugins is fetched from.
 */
class ManifestData(
    @SerializedName("version") @JvmField val version: String? = null,
    @SerializedName("manifests") @JvmField val manifests: Map<String, Manifest>? = null,
    @SerializedName("bundle_config_url") @JvmField val bundleConfigUrl: String? = null,
) {

    /** Whether the server has a bundle config to fetch. */
    fun isBundleConfigEnabled(): Boolean = !bundleConfigUrl.isNullOrEmpty()

    fun bundleConfigUrl(): String = bundleConfigUrl.orEmpty()

    /** The manifest for the device's density; the default one when the bucket has none; else empty. */
    fun manifestFor(config: BundleConfig): Manifest {
        val byDensity = manifests.orEmpty()
        return byDensity[ReactPush.getDensityName(config.density)]
            ?: byDensity[DEFAULT]
            ?: Manifest()
    }

    companion object {
        const val DEFAULT = "default"
    }
}
