package com.dalveren.ccms.storage

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.dalveren.ccms.CcmsConfig
import com.dalveren.ccms.net.CcmsRequest
import com.dalveren.ccms.net.DownloadManager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CcmsSessionStorageTest {
    private lateinit var context: Context
    private lateinit var config: CcmsConfig
    private lateinit var factory: StorageFactory
    private val changes = ArrayList<String>()

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        config = CcmsConfig(CcmsConfig.Builder(context, "1", "http://127.0.0.1:1"))
        factory = StorageFactory(context, context.filesDir.absolutePath + "/ccms")
    }

    private fun open(): Pair<CcmsSessionStorage, DownloadManager2> {
        val downloader = DownloadManager2(context, config, factory)
        val storage = CcmsSessionStorage(config, factory.getKvStorage("ccms_v2_sdk"), factory, downloader)
        storage.changeListener = object : CcmsSessionStorage.ModuleChangeListener {
            override fun onModuleChanged(modulekey: String, nodeKeys: MutableList<String>) {
                changes.add("$modulekey $nodeKeys")
            }
        }
        return storage to downloader
    }

    private fun update(vararg nodes: CcmsRequest.NodeUpdate) =
        CcmsRequest.ModuleUpdate("skin", 3, "9", nodes.toList(), emptyList())

    @Test
    fun aFileNodeWaitsForItsDownloadAndItsJobOutlivesARestart() {
        val (storage, downloader) = open()
        storage.saveModule(update(
            CcmsRequest.NodeUpdate("color", "red", "", ""),
            CcmsRequest.NodeUpdate("banner", "{\"v\":1}", "http://127.0.0.1:1/b.png", "abc")
        ))
        assertEquals(listOf("skin [color]"), changes)
        assertNull(storage.getModule("skin")!!.getString("banner"))
        assertEquals(listOf("banner"), downloader.queue.map { it.nodeKey })

        // A fresh start reads the unfinished job back from the queue table.
        val (restarted, restartedDownloader) = open()
        restarted.restoreDownloads()
        val job = restartedDownloader.queue.single()
        assertEquals("skin banner http://127.0.0.1:1/b.png abc {\"v\":1}", "${job.moduleKey} ${job.nodeKey} ${job.url} ${job.md5} ${job.nodeValue}")

        restarted.onFileDownloaded(job)
        assertEquals("{\"v\":1}", restarted.getModule("skin")!!.getString("banner"))
        assertEquals("skin [banner]", changes.last())

        // The same file again is not fetched twice; a new url is, naming the held one as old.
        restartedDownloader.queue.clear()
        restarted.saveModule(update(CcmsRequest.NodeUpdate("banner", "{\"v\":1}", "http://127.0.0.1:1/b.png", "abc")))
        assertEquals(0, restartedDownloader.queue.size)
        restarted.saveModule(update(CcmsRequest.NodeUpdate("banner", "{\"v\":2}", "http://127.0.0.1:1/c.png", "def")))
        assertEquals("http://127.0.0.1:1/b.png", restartedDownloader.queue.single().oldUrl)
    }

    @Test
    fun aFileNodeTurnedBackToTheHeldFileDropsTheNewerQueuedJob() {
        val (storage, downloader) = open()
        storage.saveModule(update(CcmsRequest.NodeUpdate("banner", "{\"v\":1}", "http://127.0.0.1:1/b.png", "abc")))
        storage.onFileDownloaded(downloader.queue.poll()!!)
        storage.saveModule(update(CcmsRequest.NodeUpdate("banner", "{\"v\":2}", "http://127.0.0.1:1/c.png", "def")))

        // The server takes the change back before the new file has landed.
        storage.saveModule(update(CcmsRequest.NodeUpdate("banner", "{\"v\":1}", "http://127.0.0.1:1/b.png", "abc")))

        assertEquals(0, downloader.queue.size)
        val (restarted, restartedDownloader) = open()
        restarted.restoreDownloads()
        assertEquals(0, restartedDownloader.queue.size)
        assertEquals("{\"v\":1}", restarted.getModule("skin")!!.getString("banner"))
    }

    @Test
    fun aSyncedStoreTurnsOnV2AndDroppedModulesAreReported() {
        val (storage, _) = open()
        storage.saveModule(update(CcmsRequest.NodeUpdate("color", "red", "", "")))
        storage.markValid()
        assertEquals("true", factory.getKvStorage("ccms_v2_sdk").getString("v2_valid"))
        assertEquals(listOf("skin"), storage.getModules().map { it.key })

        storage.removeModule("skin")
        assertEquals("skin [color]", changes.last())
        assertEquals(0, storage.getModules().size)
    }
}
