package com.dalveren.dalnezo.keyboard.bridge

import com.dalveren.react.sdk.bridge.modules.base.RecordingPromise
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SPPNumKeyboardModuleTest {
    @Test
    fun showWithoutKeyboardInfoAnswersNotShown() {
        val module = SPPNumKeyboardModule(ReactApplicationContext(RuntimeEnvironment.getApplication()))
        val outcomes = RecordingPromise.queue()

        module.show(3, "", RecordingPromise(outcomes))

        val answer = RecordingPromise.next(outcomes)
        assertTrue(answer, answer.startsWith("resolve:") && answer.contains("false"))
    }
}
