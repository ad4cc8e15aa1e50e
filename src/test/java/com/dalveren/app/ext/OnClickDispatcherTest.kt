package com.dalveren.app.ext

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OnClickDispatcherTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun actionGetsTheClickedViewAndOtherKindsPassTheTapOn() {
        val clicked = View(context)
        var seen: View? = null
        OnClickDispatcher({ v: View -> seen = v }, 0).onClick(clicked)
        assertSame(clicked, seen)

        // The top part of an expanded chip acts as the whole chip.
        val chip = View(context)
        var chipTaps = 0
        chip.setOnClickListener { chipTaps++ }
        OnClickDispatcher(chip, 2).onClick(clicked)
        assertEquals(1, chipTaps)
    }
}
