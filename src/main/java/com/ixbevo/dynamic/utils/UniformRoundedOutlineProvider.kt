package com.ixbevo.dynamic.utils

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * A rounded rectangle over the view's current size with the same radius, in pixels, at every
 * corner.
 */
class UniformRoundedOutlineProvider(private val radius: Float) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}
