package com.dalveren.ccms

import org.robolectric.RuntimeEnvironment
import android.content.Context
import com.dalveren.ccms.interfaces.ConfigProvider
import com.dalveren.ccms.storage.DefaultKvStorage
import com.dalveren.ccms.storage.StorageFactory
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CcmsModuleTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun moduleValuesAreReadFromTheirTableWithTheNumberAndBooleanRules() {
        val table = StorageFactory(context, context.filesDir.path).getKvStorage("module_pay") as DefaultKvStorage
        table.store.edit()
            .putString("zero", "0").putString("two", "2").putString("word", "TRUE")
            .putString("empty", "").putString("ratio", "1.5").putString("bad", "x1").commit()
        val module = CcmsModule("pay", table)

        assertEquals(false, module.getBoolean("zero"))
        assertEquals(true, module.getBoolean("two"))
        assertEquals(true, module.getBoolean("word"))
        assertNull(module.getBoolean("empty"))
        assertNull(module.getBoolean("absent"))
        assertEquals(1.5f, module.getFloat("ratio")!!, 0f)
        assertNull(module.getInt("bad"))
        assertTrue(module.hasKey("ratio"))
        assertFalse(module.hasKey("absent"))
    }

    @Test
    fun theDownloadQueueTableSurvivesReopeningAndForgetsDeletedJobs() {
        val dir = Files.createTempDirectory("ccms").toFile().path
        val queue = StorageFactory(context, dir).create("ccms_v2_download_queue") as com.dalveren.ccms.storage.FileStorage
        queue.putBoolean("m_a", true)
        queue.putBoolean("m_b", false)
        queue.delete("m_a")

        val reopened = StorageFactory(context, dir).create("ccms_v2_download_queue")

        assertEquals(setOf("m_b"), reopened.getAllKeys())
        assertEquals("false", reopened.getString("m_b"))
        assertTrue(File(dir, "ccms_v2_download_queue").isFile)
    }

    @Test
    fun theProvidersAnswerWinsAndAnEmptyOrMissingOneFallsBackToTheBuilder() {
        val builder = CcmsConfig.Builder(context, "3.1", "https://ccms.test")
        builder.region = "ID"
        builder.tags = mapOf("ab" to "1")
        builder.userId = 42
        builder.provider = object : ConfigProvider {
            override fun appVersion(): String? = "3.2"
            override fun region(): String? = null
            override fun channel(): String? = "store"
            override fun tag(): Map<String, String>? = emptyMap()
            override fun userId(): Long? = null
        }
        builder.baseDir = "/data/x"
        val config = CcmsConfig(builder)

        assertEquals("3.2", config.appVersion)
        assertEquals("ID", config.region)
        assertEquals("store", config.channel)
        assertEquals(mapOf("ab" to "1"), config.tags)
        assertEquals(42L, config.userId)
        assertEquals("/data/x${File.separator}ccms_download", config.getDownloadDirectory(context))
    }
}
