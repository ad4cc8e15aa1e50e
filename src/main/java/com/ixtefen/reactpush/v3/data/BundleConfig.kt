package com.ixtefen.reactpush.v3.data

import com.ixtefen.reactpush.v3.DeviceCompatibility

/**
 * What the bundle push needs to know about this device: whether it may run downloaded bundles
 * ([appConfig]) and the screen density that picks the bundle images to unpack.
 */
class BundleConfig(
    @JvmField val appConfig: DeviceCompatibility,
    @JvmField val density: Float
)
