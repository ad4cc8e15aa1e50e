/*
 * A RecyclerView with its scroll bars hidden, whose pool keeps up to 10 recycled views of view
 * type 0.
 */
package com.ixbevo.dynamic.render.view.list

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

class PooledRecyclerView(context: Context) : RecyclerView(context) {
    var preSpanCount = 0

    init {
        this.isVerticalScrollBarEnabled = false
        this.isHorizontalScrollBarEnabled = false
        recycledViewPool.setMaxRecycledViews(0, 10)
    }
}
