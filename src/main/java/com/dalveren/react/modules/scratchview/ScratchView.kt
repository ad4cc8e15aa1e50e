package com.dalveren.react.modules.scratchview

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.MotionEvent
import com.dalveren.react.modules.scratchview.event.ScratchDoneEvent
import com.dalveren.react.modules.scratchview.event.ScratchProgressEvent
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.views.view.ReactViewGroup

/**
 * A scratch card: its children lie under a grey cover that a finger scratches off. The cover is a
 * grid of cells; each touch clears the cells within the brush. JS gets onScratchProgressChanged
 * (percent cleared) when the progress grows, and onScratchDone once when the cover is all gone.
 */
class ScratchView(context: ThemedReactContext) : ReactViewGroup(context) {
    private val eventDispatcher = context.getNativeModule(UIManagerModule::class.java)!!.eventDispatcher
    private val coverPaint = Paint().apply { color = Color.LTGRAY }
    private val brushRadius = BRUSH_DP * resources.displayMetrics.density
    private val cleared = BooleanArray(GRID * GRID)
    private var clearedCount = 0
    private var lastX = 0f
    private var lastY = 0f

    val progress: Float
        get() = clearedCount * 100f / cleared.size

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val cellWidth = width.toFloat() / GRID
        val cellHeight = height.toFloat() / GRID
        for (i in cleared.indices) {
            if (!cleared[i]) {
                val left = i % GRID * cellWidth
                val top = i / GRID * cellHeight
                canvas.drawRect(left, top, left + cellWidth, top + cellHeight, coverPaint)
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent) = true

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> scratch(event.x, event.y, event.x, event.y)
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> scratch(lastX, lastY, event.x, event.y)
            else -> return false
        }
        lastX = event.x
        lastY = event.y
        return true
    }

    /** Clears the cells along the stroke from (x0, y0) to (x1, y1), stepping half a brush. */
    private fun scratch(x0: Float, y0: Float, x1: Float, y1: Float) {
        if (width == 0 || height == 0 || clearedCount == cleared.size) {
            return
        }
        val before = clearedCount
        val steps = 1 + (Math.hypot((x1 - x0).toDouble(), (y1 - y0).toDouble()) / (brushRadius / 2)).toInt()
        for (s in 0..steps) {
            val x = x0 + (x1 - x0) * s / steps
            val y = y0 + (y1 - y0) * s / steps
            clearAround(x, y)
        }
        if (clearedCount == before) {
            return
        }
        invalidate()
        eventDispatcher.dispatchEvent(ScratchProgressEvent(id, progress))
        if (clearedCount == cleared.size) {
            eventDispatcher.dispatchEvent(ScratchDoneEvent(id))
        }
    }

    private fun clearAround(x: Float, y: Float) {
        val cellWidth = width.toFloat() / GRID
        val cellHeight = height.toFloat() / GRID
        for (i in cleared.indices) {
            val cx = (i % GRID + 0.5f) * cellWidth
            val cy = (i / GRID + 0.5f) * cellHeight
            if (!cleared[i] && Math.hypot((cx - x).toDouble(), (cy - y).toDouble()) <= brushRadius) {
                cleared[i] = true
                clearedCount++
            }
        }
    }

    private companion object {
        const val GRID = 10
        const val BRUSH_DP = 16f
    }
}
