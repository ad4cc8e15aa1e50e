package com.dalveren.luban.module.anr.business

import android.os.HandlerThread
import com.dalveren.luban.threads.PreStartHandlerThread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnrMonitorThreadProviderTest {

    @Test
    fun takesThePreStartedThreadThenStartsItsOwn() {
        val preStarted = HandlerThread("luban_pre_created_handler_thread_0")
        PreStartHandlerThread.handlerThreads.clear()
        PreStartHandlerThread.usedCount.set(0)
        PreStartHandlerThread.threadCount = 1
        PreStartHandlerThread.handlerThreads.add(preStarted)
        PreStartHandlerThread.startThread(preStarted)
        PreStartHandlerThread.preStarted = true

        val first = AnrMonitorThreadProvider() as HandlerThread
        assertSame(preStarted, first)
        assertEquals("AnrMonitor", first.name)
        assertEquals(1, PreStartHandlerThread.usedCount.get())

        val second = AnrMonitorThreadProvider() as HandlerThread
        assertNotSame(preStarted, second)
        assertEquals("AnrMonitor", second.name)
        assertTrue(second.isAlive)
        first.quit()
        second.quit()
        PreStartHandlerThread.preStarted = false
    }
}
