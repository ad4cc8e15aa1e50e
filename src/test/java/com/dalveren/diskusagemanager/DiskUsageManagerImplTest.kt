package com.dalveren.diskusagemanager

import com.dalveren.core.context.BaseContext
import com.dalveren.diskusagemanager.config.CleanupConfig
import com.dalveren.diskusagemanager.data.CleanupLevel
import com.dalveren.diskusagemanager.data.CleanupSummary
import java.io.File
import java.nio.file.Files
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DiskUsageManagerImplTest {
    private val context = RuntimeEnvironment.getApplication()

    private class FolderCallback(private val dir: File, private val active: Boolean) : DiskUsageManager.DiskCleanUpCallback {
        var level: CleanupLevel? = null
        override fun getName() = "feature_" + dir.name
        override fun getDirectories() = listOf(dir.absolutePath)
        override fun shouldCleanActively() = active
        override fun cleanup(cleanupLevel: CleanupLevel) {
            level = cleanupLevel
            dir.listFiles()?.forEach { it.deleteRecursively() }
        }
    }

    private fun folderWith(bytes: Int): File {
        val dir = Files.createTempDirectory("dum").toFile()
        File(dir, "a.bin").writeBytes(ByteArray(bytes))
        return dir
    }

    @Test
    fun cleanupPassRunsActiveCallbacksAndReportsWhatTheyFreed() {
        val summaries = ArrayList<CleanupSummary>()
        val done = CountDownLatch(1)
        val config = CleanupConfig(0.1, 0.9, TimeUnit.HOURS.toMillis(24), TimeUnit.HOURS.toMillis(1), { summary ->
            summaries.add(summary)
            done.countDown()
        })
        val manager = DiskUsageManagerImpl(BaseContext("test", "test"), config)
        val active = FolderCallback(folderWith(2048), true)
        val idle = FolderCallback(folderWith(10), false)
        manager.addCallback(context, active)
        manager.addCallback(context, idle)

        manager.runCleanup(context)

        assertTrue(done.await(10, TimeUnit.SECONDS))
        // Storage is not low (no snapshot), so only the callback that asks to be cleaned runs.
        assertEquals(CleanupLevel.RoutineLevel, active.level)
        assertEquals(null, idle.level)
        val record = summaries[0].folderRecords.single()
        assertEquals(active.directories[0], record.directory)
        assertEquals(2048L, record.stats.sizeBeforeCleanup)
        assertEquals(0L, record.stats.sizeAfterCleanup)
        assertEquals(1L, record.stats.fileCountBeforeCleanup)
        assertEquals("Routine cleanup", record.cleanupType)
        assertTrue(summaries[0].mappings.any { it.featureName == active.name })
    }

    @Test
    fun aSecondPassWithinTheCooldownCleansNothing() {
        val done = CountDownLatch(1)
        var summaries = 0
        val config = CleanupConfig(0.1, 0.9, TimeUnit.HOURS.toMillis(24), TimeUnit.HOURS.toMillis(1), {
            summaries++
            done.countDown()
        })
        val manager = DiskUsageManagerImpl(BaseContext("test2", "test2"), config)
        val first = FolderCallback(folderWith(100), true)
        manager.addCallback(context, first)
        manager.runCleanup(context)
        assertTrue(done.await(10, TimeUnit.SECONDS))

        val second = FolderCallback(folderWith(100), true)
        manager.addCallback(context, second)
        manager.runCleanup(context)
        Thread.sleep(500)

        assertEquals(null, second.level)
        assertEquals(1, summaries)
        assertFalse(File(second.directories[0]).list().isNullOrEmpty())
    }
}
