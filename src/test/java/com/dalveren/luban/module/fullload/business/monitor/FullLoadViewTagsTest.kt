package com.dalveren.luban.module.fullload.business.monitor

import android.view.View
import org.robolectric.RuntimeEnvironment
import com.dalveren.luban.common.lcp.LcpHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FullLoadViewTagsTest {

    private val view = View(RuntimeEnvironment.getApplication())

    @Test
    fun stageOneUsesTheLcpTimeAndStagesTwoAndThreeTheImageTime() {
        FullLoadViewTags.setLoadTimeByStage(view, 100L, 1)
        FullLoadViewTags.setLoadTimeByStage(view, 200L, 2)
        assertEquals(100L, LcpHelper.getCustomizedTimeOfViewLoaded(view))
        assertEquals(100L, FullLoadViewTags.getLoadTimeByStage(view, 1))
        assertEquals(100L, FullLoadViewTags.getLoadTimeByStage(view, 4))
        assertEquals(200L, FullLoadViewTags.getLoadTimeByStage(view, 3))
    }

    @Test
    fun otherStagesAreNotWritten() {
        FullLoadViewTags.setLoadTimeByStage(view, 300L, 4)
        assertNull(FullLoadViewTags.getLoadTimeByStage(view, 4))
        assertEquals(0, FullLoadViewTags.getLoadType(view))
        FullLoadViewTags.setLoadType(view, 2)
        assertEquals(2, FullLoadViewTags.getLoadType(view))
    }
}
