package com.ixtefen.reactpush.v4.config

import com.ixtefen.reactpush.ReactPush
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class BundleConfigResponseTest {

    private val config = ReactPush.gson.fromJson(
        """{"configs":[{"bundle_name":"cart","download_type":1},{"bundle_name":"chat","download_type":2}]}""",
        BundleConfigResponse::class.java
    )

    @Test
    fun launchDownloadsAreTheConfigsOfType1() {
        assertEquals(listOf("cart"), config.configs()!!.filter { it.downloadType() == 1 }.map { it.bundleName() })
    }

    @Test
    fun needsDownloadOnlyForListedBundles() {
        assertTrue(config.needsDownload(listOf("home", "chat")))
        assertFalse(config.needsDownload(listOf("home")))
        assertFalse(BundleConfigResponse().needsDownload(listOf("cart")))
    }
}
