package com.ixtefen.reactpush.v3.data

import com.ixtefen.reactpush.v3.DeviceCompatibility

/**
 * What the bundle push needs to know about this device: whether it may run downloaded bundles
 * ([appConfig]) and the screen density that picks the bundle images to unpack. [type] tags the
 * load and unpack tracking events and [rootDir] the download ones; null tags none.
 */
class BundleConfig @JvmOverloads constructor(
    @JvmField val appConfig: DeviceCompatibility,
    @JvmField val density: Float,
    @JvmField val type: String? = null,
    @JvmField val rootDir: String? = null
)
