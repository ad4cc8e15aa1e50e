package com.dalveren.demoluban.portal.oom.leakmaker

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActivityLeakMakerTest {

    @Test
    fun aStartedLeakedActivityFinishesButStaysInItsMakersList() {
        val maker = ActivityLeakMaker()
        ActivityLeakMaker.LeakedActivity.marker = maker.activities

        val activity = Robolectric.buildActivity(ActivityLeakMaker.LeakedActivity::class.java).create().get()

        assertTrue(activity.isFinishing)
        assertEquals(1, maker.activities.size)
        assertSame(activity, maker.activities[0])
    }
}
