package com.dalveren.luban.report.reporter_pb

import androidx.recyclerview.a_2
import com.dalveren.luban.common.model.PreReportPayload
import com.dalveren.luban.common.model.ReportData
import com.dalveren.luban.common.model.common.DataOuterClass
import com.dalveren.luban.common.utils.tracker.TrackerClient
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class PbReporterTest {

    private val uploads = CopyOnWriteArrayList<ByteArray>()

    private val tracker = object : TrackerClient {
        override fun init() {}
        override fun configureClient(builder: OkHttpClient.Builder) {}
        override fun upload(data: ByteArray) {
            uploads.add(data)
        }
        override fun validate(data: ByteArray): Boolean = false
    }

    private class Report(private val pb: Boolean) : ReportData {
        val data: DataOuterClass.Data = DataOuterClass.Data.newBuilder()
            .setMetric(DataOuterClass.Metric.newBuilder().setEventType(42).build())
            .build()
        override fun isHTTPData() = !pb
        override fun isPbData() = pb
        override fun getData(): PreReportPayload? = null
        override suspend fun mapToJsonData(): String? = null
        override suspend fun mapToPbData(): DataOuterClass.Data? = data
        override fun taskName() = "TEST"
    }

    @After
    fun tearDown() {
        a_2.e_3 = null
    }

    private fun awaitUploads(count: Int) {
        val end = System.currentTimeMillis() + 10_000
        while (uploads.size < count && System.currentTimeMillis() < end) Thread.sleep(20)
    }

    @Test
    fun aProtobufReportReachesTheTrackerAsItsWireBytes() {
        a_2.e_3 = tracker
        val report = Report(pb = true)

        PbReporter.report(report, true)
        awaitUploads(1)

        assertEquals(1, uploads.size)
        assertArrayEquals(report.data.toByteArray(), uploads[0])
    }

    @Test
    fun aReportIsDroppedWhenItsToggleIsOffItsRateIsZeroOrItIsNoProtobuf() {
        a_2.e_3 = tracker

        PbReporter.report(Report(pb = true), false)
        PbReporter.report(Report(pb = true), true, 0)
        PbReporter.report(Report(pb = false), true)
        Thread.sleep(300)

        assertTrue(uploads.isEmpty())
    }

    @Test
    fun anImmediateReportFallsBackToTheAsyncUploadWhenTheSyncLogFails() {
        a_2.e_3 = tracker
        val report = Report(pb = true)

        PbReporter.reportImmediately(report, true, 100, true)

        assertEquals(1, uploads.size)
    }
}
