package com.ixbevo.merge_common.ui.loading

import android.app.Activity
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SppLoadingViewTest {

    @Test
    fun threeBallsBounceOnlyWhileAttached() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val root = FrameLayout(activity)
        activity.setContentView(root)
        val view = SppLoadingView(activity)
        assertEquals(3, view.ballViews.size)

        root.addView(view)
        view.ballViews.forEach { assertNotNull(it.animation) }

        root.removeView(view)
        view.ballViews.forEach { assertNull(it.animation) }
    }
}
