package com.dalveren.luban.module.koom.business

import androidx.recyclerview.a_2
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.koom.KoomCellingListener
import com.dalveren.luban.common.koom.KoomReporter
import com.dalveren.luban.common.utils.tracker.TrackerClient
import com.dalveren.luban.toggle.FeatureToggles
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class KoomModuleTest {

    private val uploads = CopyOnWriteArrayList<String>()

    private val tracker = object : TrackerClient {
        override fun init() {}
        override fun configureClient(builder: OkHttpClient.Builder) {}
        override fun upload(data: ByteArray) {
            uploads.add(String(data, Charsets.ISO_8859_1))
        }
        override fun validate(data: ByteArray): Boolean = false
    }

    @Before
    fun setUp() {
        a_2.e_3 = tracker
        CcmsApmConfig.koomMonitor = CcmsApmConfig.KoomMonitor(event = CcmsApmConfig.KoomMonitor.Event(sampleRate = 100))
    }

    @After
    fun tearDown() {
        a_2.e_3 = null
        KoomReporter.listeners().clear()
        FeatureToggles.FeatureKoomEventEnabled = false
    }

    private fun startTask(toggleOn: Boolean) {
        FeatureToggles.FeatureKoomEventEnabled = toggleOn
        KoomModule().taskFactory().createTask().run()
    }

    private fun awaitUploads(count: Int) {
        val end = System.currentTimeMillis() + 10_000
        while (uploads.size < count && System.currentTimeMillis() < end) Thread.sleep(20)
    }

    @Test
    fun aFailedDumpIsReportedWithItsKeyAndError() {
        startTask(toggleOn = true)

        KoomReporter.onHeadDumpFailed("dump_key_1", -1, "create temp file failed")
        awaitUploads(1)

        assertEquals(1, uploads.size)
        assertTrue(uploads[0].contains("DUMP_FAIL"))
        assertTrue(uploads[0].contains("dump_key_1"))
        assertTrue(uploads[0].contains("create temp file failed"))
    }

    @Test
    fun aCeilingOfFdAndThreadsCarriesBothReasonsAndTheFdSnapshot() {
        startTask(toggleOn = true)

        (KoomReporter.listeners().single() as KoomCellingListener).onCellingTracked(1 or 2)
        awaitUploads(1)

        assertTrue(uploads[0].contains("TRACK_CEILING"))
        assertTrue(uploads[0].contains("[FD, THREAD]"))
        assertTrue(uploads[0].contains("fd count:"))
    }

    @Test
    fun nothingIsReportedWhileTheMemoryEventToggleIsOff() {
        startTask(toggleOn = false)

        KoomReporter.onUploadStart("file_key")
        Thread.sleep(300)

        assertTrue(uploads.isEmpty())
    }
}
