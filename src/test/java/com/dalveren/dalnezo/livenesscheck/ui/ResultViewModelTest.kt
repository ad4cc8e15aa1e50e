package com.dalveren.dalnezo.livenesscheck.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.ixbevo.basesdk.api.livenesscheck.LivenessCheckOutput
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResultViewModelTest {

    private class ResumedOwner : LifecycleOwner {
        private val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle
            get() = registry
    }

    @Test
    fun aCheckResultIsDeliveredOnceEvenToAScreenThatObservesAgain() {
        val model = ResultViewModel()
        val delivered = ArrayList<LivenessCheckOutput?>()
        val output = LivenessCheckOutput()

        model.result.observe(ResumedOwner()) { delivered.add(it) }
        model.result.setValue(output)
        // A screen re-created after a rotation observes again and must not see the old result.
        model.result.observe(ResumedOwner()) { delivered.add(it) }

        assertEquals(listOf<LivenessCheckOutput?>(output), delivered)
    }
}
