package com.dalveren.luban.common.lcp

import android.app.Activity
import android.content.res.Resources
import android.view.View
import android.widget.LinearLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeetConditionTraversalTest {

    @Test
    fun rowOfEqualHalfWidthChildrenCountsAsOneBlock() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val width = Resources.getSystem().displayMetrics.widthPixels
        val row = LinearLayout(activity).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(View(activity), LinearLayout.LayoutParams(width / 2, 100))
            addView(View(activity), LinearLayout.LayoutParams(width / 2, 100))
        }
        row.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY)
        )
        row.layout(0, 0, width, 100)
        val collection = MeetConditionCollection()

        MeetConditionTraversal(activity, row, 0f, 0f, 0, 0, width, 1000).invoke(listOf(collection))

        assertEquals(2, collection.viewInfos.size)
        assertEquals(1, collection.childInfos.size)
        assertEquals(100, collection.childInfos[0].height)
        assertEquals(0, collection.backgroundInfos.size)
    }
}
