package com.dalveren.demoluban.portal.block

import android.os.Looper
import android.widget.Button
import com.beeasy.renreren.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BlockTestActivityTest {

    @Test
    fun normalBlockButtonQueuesABlockOnTheMainThreadAndThePageIsTracked() {
        val activity = Robolectric.buildActivity(BlockTestActivity::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        assertTrue(looper.isIdle)

        activity.findViewById<Button>(R.id.trigger_normal_block).performClick()

        assertFalse(looper.isIdle)
        assertEquals("BlockTestActivity", activity.getPageTracking().pageTrackingInfo.pageId)
    }
}
