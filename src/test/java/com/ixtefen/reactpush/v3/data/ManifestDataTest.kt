package com.ixtefen.reactpush.v3.data

import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.v3.DeviceCompatibility
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ManifestDataTest {
    private val device = object : DeviceCompatibility {
        override fun isSupported() = true
    }

    private val meta = ReactPush.gson.fromJson(
        """{"manifests":{"xxhdpi":{"version":"3"},"default":{"version":"1"}},"bundle_config_url":"https://config.example/rn"}""",
        ManifestData::class.java
    )

    @Test
    fun theManifestOfTheDensityBucketElseTheDefaultOne() {
        assertEquals("3", meta.manifestFor(BundleConfig(device, 3.0f)).version)
        assertEquals("1", meta.manifestFor(BundleConfig(device, 1.5f)).version)
        assertTrue(ManifestData().manifestFor(BundleConfig(device, 3.0f)).isEmpty)
    }

    @Test
    fun bundleConfigIsFetchedOnlyWhenTheMetaManifestNamesItsUrl() {
        assertTrue(meta.isBundleConfigEnabled())
        assertEquals("https://config.example/rn", meta.bundleConfigUrl())
        assertFalse(ManifestData().isBundleConfigEnabled())
    }
}
