package com.ixtefen.reactpush.v2.update

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BundleUpdaterTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private fun dirs(): Pair<File, File> {
        val bundles = tmp.newFolder("rn")
        File(bundles, "main.bundle").writeText("old main")
        return Pair(File(bundles, "download").apply { mkdirs() }, bundles)
    }

    @Test
    fun downloadedBundlesReplaceTheOnesInUse() {
        val (download, bundles) = dirs()
        File(download, "main.bundle").writeText("new main")
        File(download, "cart.bundle").writeText("cart")

        assertTrue(BundleUpdater(download.path, bundles.path, setOf("main.bundle", "cart.bundle")).update())

        assertEquals("new main", File(bundles, "main.bundle").readText())
        assertEquals("cart", File(bundles, "cart.bundle").readText())
        assertFalse(download.exists())
    }

    @Test
    fun anIncompleteDownloadMovesNothing() {
        val (download, bundles) = dirs()
        File(download, "cart.bundle").writeText("cart")

        assertFalse(BundleUpdater(download.path, bundles.path, setOf("main.bundle", "cart.bundle")).update())
        assertEquals("old main", File(bundles, "main.bundle").readText())
        assertFalse(File(bundles, "cart.bundle").exists())
        assertFalse(BundleUpdater(download.path, bundles.path, emptySet()).update())
    }
}
