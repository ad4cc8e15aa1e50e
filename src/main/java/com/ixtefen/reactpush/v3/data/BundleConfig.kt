package com.ixtefen.reactpush.v3.data

import com.ixtefen.reactpush.v3.DeviceCompatibility

/**
 * What the bundle push needs to know about this device: whether it may run downloaded bundles
 * ([appConfig]) and the screen density that picks the bundle images to unpack. [type] tags the
 * load and unpack tracking events and [rootDir] the download ones; null tags none. [name] is the
 * main bundle (the JS main module) and [version] the format of the bundles packaged with the app
 * (up to 7 the legacy one). [namespace] prefixes the names of the manifest files a v6 update
 * fetches; null for none.
 */
class BundleConfig @JvmOverloads constructor(
    @JvmField val appConfig: DeviceCompatibility,
    @JvmField val density: Float,
    @JvmField val type: String? = null,
    @JvmField val rootDir: String? = null,
    @JvmField val name: String = MAIN_BUNDLE,
    @JvmField val version: Int = PACKAGE_VERSION,
    @JvmField val namespace: String? = null
) {
    companion object {
        const val MAIN_BUNDLE = "index"
        const val PACKAGE_VERSION = 8
    }
}
