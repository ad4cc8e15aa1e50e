package com.dalveren.app.diskusagemanager.callback

import com.dalveren.diskusagemanager.data.CleanupLevel
import com.dalveren.luban.common.utils.context.AppContextHolder
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FolderCleanupCallbackTest {

    @Test
    fun cleanupEmptiesTheFeatureFoldersButKeepsThem() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.appContext = app
        val cache = File(app.cacheDir, "image_manager_disk_cache").apply { mkdirs() }
        File(cache, "sub").mkdirs()
        File(cache, "sub/x.0").writeText("cached")
        File(cache, "y.0").writeText("cached")
        val callback = ImageCacheFoldersMonitorCallback()

        assertTrue(callback.directories.contains(cache.absolutePath))
        // Without a size limit the feature is cleaned only on low storage.
        assertFalse(callback.shouldCleanActively())
        callback.cleanup(CleanupLevel.LowStorageLevel)

        assertTrue(cache.isDirectory)
        assertEquals(0, cache.list()!!.size)
    }

    @Test
    fun noAppContextMeansNoFolders() {
        AppContextHolder.appContext = null
        assertTrue(HttpCacheCleanupCallback().directories.isEmpty())
    }
}
