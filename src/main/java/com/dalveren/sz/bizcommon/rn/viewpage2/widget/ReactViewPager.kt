package com.dalveren.sz.bizcommon.rn.viewpage2.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * The page list of the React Native pager: a horizontal RecyclerView that settles on one page at a
 * time. Callers jump to a page with scrollToPosition.
 */
class ReactViewPager(context: Context) : RecyclerView(context) {
    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        PagerSnapHelper().attachToRecyclerView(this)
    }
}
