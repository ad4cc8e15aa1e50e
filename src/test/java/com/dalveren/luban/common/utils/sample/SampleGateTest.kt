package com.dalveren.luban.common.utils.sample

import android.content.Context
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.module.task.TaskProperty
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SampleGateTest {

    @Test
    fun monitorsSampledEarlierTodayStaySampledAndOthersStayOut() {
        val context = RuntimeEnvironment.getApplication()
        AppContextHolder.context = context
        context.getSharedPreferences("apm_sg", Context.MODE_PRIVATE).edit()
            .putString("sp_key_last_launch_time", SampleGate.currentLaunchTime)
            .putString("sp_key_all_monitor_today_sampled", "FPS,LOOPER")
            .commit()

        assertFalse(SampleGate.shouldSaveTodaySampled())
        assertTrue(SampleGate.shouldSample(TaskProperty("LOOPER", config = CcmsApmConfig.LooperMonitor(0))))
        assertFalse(SampleGate.shouldSample(TaskProperty("RNLag", config = CcmsApmConfig.RNLagMonitor(100))))
    }

    @Test
    fun firstLaunchOfTheDayDrawsByTheRate() {
        val context = RuntimeEnvironment.getApplication()
        AppContextHolder.context = context
        context.getSharedPreferences("apm_sg", Context.MODE_PRIVATE).edit()
            .putString("sp_key_last_launch_time", "19700101")
            .commit()

        assertTrue(SampleGate.shouldSaveTodaySampled())
        assertTrue(SampleGate.shouldSample(TaskProperty("RNLag", config = CcmsApmConfig.RNLagMonitor(100))))
        assertFalse(SampleGate.shouldSample(TaskProperty("FPS", config = CcmsApmConfig.UiMonitor(0))))
    }
}
