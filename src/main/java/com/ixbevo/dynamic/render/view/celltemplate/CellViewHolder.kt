/*
 * Wraps a row's Yoga container view so binding code can reach it as rootView.
 */
package com.ixbevo.dynamic.render.view.celltemplate

import androidx.recyclerview.widget.RecyclerView
import com.ixbevo.dynamic.render.view.YogaContainerView

class CellViewHolder(val rootView: YogaContainerView) : RecyclerView.ViewHolder(rootView)
