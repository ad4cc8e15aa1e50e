package com.dalveren.app.network.tracking

import com.dalveren.arch.network.tracking.TrackingConfigStore
import com.dalveren.monitor.network.model.TcpConnectionRecord
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TcpConnectionErrorTrackerTest {

    private fun tracker(rate: Int) = TcpConnectionErrorTracker(object : TrackingConfigStore {
        override fun getTcpConnectionErrorTrackingSampleRate() = rate
    })

    private fun pending(tracker: TcpConnectionErrorTracker): TcpConnectionRecord? =
        TcpConnectionErrorTracker::class.java.getDeclaredField("pendingRecord")
            .apply { isAccessible = true }.get(tracker) as TcpConnectionRecord?

    @Test
    fun aZeroRateNeverOpensARecord() {
        val tracker = tracker(0)
        repeat(20) { tracker.startSampledRecord() }
        assertNull(pending(tracker))
    }

    @Test
    fun aFullRateOpensARecordStampedWithItsStart() {
        // Finishing a record reports it to the shared tracker store, so only the opening is
        // checked here.
        val before = System.currentTimeMillis()
        val tracker = tracker(100)
        tracker.startSampledRecord()
        val record = pending(tracker)
        assertNotNull(record)
        assertTrue(record!!.startTime >= before)
        assertEquals(0, record.status)
        assertEquals(0L, record.endTime)
    }
}
