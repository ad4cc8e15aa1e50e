package com.dalveren.app.ui.gallery

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GalleryGridTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun spacingSplitsByColumnOfAdapterPosition() {
        val recycler = RecyclerView(activity)
        recycler.layoutManager = GridLayoutManager(activity, 3)
        recycler.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(activity)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 6
        }
        recycler.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 300, 600)
        val decoration = GridSpacingDecoration(16)
        val offsets = (0 until 6).map { i ->
            Rect().also { decoration.getItemOffsets(it, recycler.getChildAt(i), recycler, RecyclerView.State()) }
        }
        assertEquals(Rect(0, 16, 8, 0), offsets[0])
        assertEquals(Rect(8, 16, 8, 0), offsets[1])
        assertEquals(Rect(8, 16, 0, 0), offsets[2])
        assertEquals(Rect(0, 16, 8, 0), offsets[3])
    }

    @Test
    fun addCellInflatesOnceAndStaysSquare() {
        val cell = GalleryAddItemView(activity)
        cell.onFinishInflate()
        cell.onFinishInflate()
        assertEquals(1, cell.childCount)
        FrameLayout(activity).addView(cell)
        cell.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY))
        assertEquals(120, cell.measuredHeight)
    }
}
