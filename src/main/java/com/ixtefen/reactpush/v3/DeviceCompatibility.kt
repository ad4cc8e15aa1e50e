package com.ixtefen.reactpush.v3

/** Tells the bundle sync whether this device may run downloaded React Native bundles. */
interface DeviceCompatibility {
    fun isSupported(): Boolean
}
