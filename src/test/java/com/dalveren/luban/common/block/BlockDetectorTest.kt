package com.dalveren.luban.common.block

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

class BlockDetectorTest {

    @Test
    fun waitingThreadIsIdleAndBusyThreadIsNot() {
        val release = CountDownLatch(1)
        val waiting = Thread { release.await() }.apply { start() }
        val spin = AtomicBoolean(true)
        val busy = Thread { while (spin.get()) { Math.sqrt(2.0) } }.apply { start() }
        while (waiting.state != Thread.State.WAITING || busy.stackTrace.isEmpty()) Thread.sleep(5)

        assertTrue(BlockDetector.isIdle(waiting))
        assertFalse(BlockDetector.isIdle(busy))

        spin.set(false)
        release.countDown()
    }
}
