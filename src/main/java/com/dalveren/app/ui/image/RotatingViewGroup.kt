/*
 * Rotates one child by a right angle taken from styled attributes. For 90 and 270, measuring
 * passes the width and height specs to the child swapped and swaps the child's measured sizes back
 * for the group, so the group matches the rotated box. Layout pivots the child on its top-left
 * corner and offsets it so that, once rotated, it covers the group exactly. The group needs at
 * least one child and uses only child 0.
 */
package com.dalveren.app.ui.image

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.R

// Lays out its single child rotated by 0, 90, 180 or 270 degrees
class RotatingViewGroup(
    context: Context, attrs: AttributeSet?
) : ViewGroup(context, attrs) {
    private val rotation: Int

    init {
        // This reads index 0 of the styleable, defaulting to 0, and recycle runs in finally even
        // when the check throws.
        rotation = context.theme.obtainStyledAttributes(attrs, R.styleable.RotatingViewGroup, 0, 0).run {
            try {
                val value = getInt(0, 0)
                if (value !in arrayOf(0, 90, 180, 270)) {
                    throw IllegalArgumentException(
                        "rotation must be 0, 90, 180 or 270"
                    )
                }
                value
            } finally {
                recycle()
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val child = getChildAt(0)
        if (child.visibility == View.GONE) {
            return
        }
        val w = r - l
        val h = b - t
        when (rotation) {
            0 -> {
                child.layout(0, 0, w, h)
            }
            90 -> {
                child.pivotX = 0f
                child.pivotY = 0f
                child.rotation = 90f
                // Example: a 100×200 group places a child 200 wide and 100 tall at left 100, and
                // turning it 90° clockwise about (100,0) makes it cover x 0–100, y 0–200.
                child.layout(w, 0, w + h, w)
            }
            180 -> {
                child.pivotX = 0f
                child.pivotY = 0f
                child.rotation = 180f
                child.layout(w, h, w + w, h + h)
            }
            270 -> {
                child.pivotX = 0f
                child.pivotY = 0f
                child.rotation = -90f
                // Turning the h-wide, w-tall box placed at top h by -90° about its top-left lifts
                // it onto 0..w by 0..h.
                child.layout(0, h, h, w + h)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val child = getChildAt(0)
        if (child.visibility == View.GONE) {
            setMeasuredDimension(
                View.resolveSizeAndState(0, widthMeasureSpec, 0),
                View.resolveSizeAndState(0, heightMeasureSpec, 0)
            )
            return
        }
        when (rotation) {
            0, 180 -> {
                measureChild(child, widthMeasureSpec, heightMeasureSpec)
                setMeasuredDimension(child.measuredWidthAndState, child.measuredHeightAndState)
            }
            90, 270 -> {
                measureChild(child, heightMeasureSpec, widthMeasureSpec)
                setMeasuredDimension(child.measuredHeightAndState, child.measuredWidthAndState)
            }
        }
    }
}
