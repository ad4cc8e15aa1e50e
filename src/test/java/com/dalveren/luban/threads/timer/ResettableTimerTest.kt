package com.dalveren.luban.threads.timer

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResettableTimerTest {

    @Test
    fun eachTickGivesTheMillisLeftAndTheInterval() {
        val ticks = ArrayList<Pair<Long, Long>>()
        runBlocking {
            ResettableTimer(2, 10, object : CountDownCallback {
                override fun onTick(millisUntilFinished: Long, interval: Long) { ticks.add(millisUntilFinished to interval) }
                override fun onFinish() {}
            }, this).start()
        }

        assertEquals(listOf(20L to 10L, 10L to 10L), ticks)
    }
}
