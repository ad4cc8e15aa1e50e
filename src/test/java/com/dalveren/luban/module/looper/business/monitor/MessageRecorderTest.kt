package com.dalveren.luban.module.looper.business.monitor

import com.dalveren.luban.module.looper.data.ExecutedMessageInfo
import org.junit.Assert.assertEquals
import org.junit.Test

class MessageRecorderTest {

    @Test
    fun keepsOnlyTheLatestMessages() {
        val recorder = MessageRecorder(2)
        recorder.record(ExecutedMessageInfo("a", 1, 5, 1))
        recorder.record(ExecutedMessageInfo("b", 2, 5, 1))
        recorder.record(ExecutedMessageInfo("c", 3, 500, 1))

        assertEquals(listOf("b", "c"), recorder.snapshot().map { it.message })
        assertEquals(listOf("c"), recorder.snapshot().filter { it.isLag(300) }.map { it.message })
    }
}
