package com.dalveren.luban.module.launch2.launchtype

import android.os.Message
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchTypeTracerTest {
    @Before
    fun setUp() {
        val field = LaunchTypeTracer::class.java.getDeclaredField("launchType")
        field.isAccessible = true
        field.setInt(LaunchTypeTracer, LaunchTypeTracer.TYPE_UNKNOWN)
        LaunchTypeTracer.records.clear()
        LaunchTypeTracer.memoryCacheLaunchIdUpdateDone = false
    }

    @Test
    fun aProviderCallBeforeAnyActivityMakesAProviderLaunch() {
        LaunchTypeTracer.record("SomeProvider#query")
        LaunchTypeTracer.updateLaunchType()
        assertEquals(LaunchTypeTracer.TYPE_PROVIDER, LaunchTypeTracer.launchType)
        assertEquals(listOf("SomeProvider#query"), LaunchTypeTracer.records)
    }

    @Test
    fun theFirstMainThreadMessageSettlesTheTypeAndIsNotConsumed() {
        val consumed = LaunchTypeTracer.hookCallback.handleMessage(Message.obtain().apply { what = 114 })
        LaunchTypeTracer.hookCallback.handleMessage(Message.obtain().apply { what = 159 })
        assertFalse(consumed)
        assertEquals(LaunchTypeTracer.TYPE_SERVICE, LaunchTypeTracer.launchType)
    }

    @Test
    fun callsAfterTheLaunchIsSettledAreNotRecorded() {
        LaunchTypeTracer.updateLaunchType()
        LaunchTypeTracer.memoryCacheLaunchIdUpdateDone = true
        LaunchTypeTracer.record("LateProvider#call")
        assertEquals(LaunchTypeTracer.TYPE_ACTIVITY, LaunchTypeTracer.launchType)
        assertEquals(emptyList<String>(), LaunchTypeTracer.records)
    }
}
