package com.alrolio.reactnativekeyboardinput.utils

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.alrolio.reactnativekeyboardinput.ActivityTracker
import com.facebook.react.ReactRootView
import common.FlowRegistry
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KeyboardInputUtilsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @After
    fun tearDown() {
        ActivityTracker.currentActivity = null
        FlowRegistry.reactContext = null
    }

    @Test
    fun findsTheShownRootViewNestedAtAnyDepth() {
        val content = FrameLayout(activity)
        val hidden = ReactRootView(activity).apply { visibility = View.GONE }
        val shown = ReactRootView(activity)
        content.addView(hidden)
        content.addView(LinearLayout(activity).apply { addView(shown) })
        activity.setContentView(content)
        assertSame(shown, ViewUtils.findShownView(content))
    }

    @Test
    fun noRootViewUnderTheParentGivesNull() {
        val content = FrameLayout(activity).apply { addView(LinearLayout(activity)) }
        activity.setContentView(content)
        assertNull(ViewUtils.findShownView(content))
    }

    @Test
    fun windowComesFromTheTrackedActivity() {
        assertNull(ViewUtils.getActivityWindow())
        ActivityTracker.currentActivity = activity
        assertSame(activity.window, ViewUtils.getActivityWindow())
    }

    @Test
    fun taskRunsAndMissingReactContextIsSwallowed() {
        var ran = false
        RunThenBatchCompleteRunnable { ran = true }.run()
        assertTrue(ran)
        var posted = false
        UiThreadUtils.postToUiQueue { posted = true }
        assertTrue(!posted)
    }
}
