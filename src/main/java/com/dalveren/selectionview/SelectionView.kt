package com.dalveren.selectionview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import com.dalveren.selectionview.listener.ChangeType
import com.dalveren.selectionview.listener.OnBoxChangeListener
import kotlin.math.abs

/**
 * An image with boxes drawn over it. The image fills the width and keeps its aspect ratio
 * ([canvasThresholdWidth] by [canvasThresholdHeight]); boxes are given in the model's threshold
 * units and scaled onto the view. A tap selects the box under the finger, dragging the selected
 * box moves it, and dragging its bottom-right corner resizes it; the listener hears each change
 * when the finger lifts.
 */
class SelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    val selectionModel = SelectionModel()
    var canvasThresholdWidth = 0
    var canvasThresholdHeight = 0

    private var listener: OnBoxChangeListener? = null
    private val density = resources.displayMetrics.density
    private val handleRadius = 12f * density
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 1.5f * density
        color = Color.WHITE
    }
    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2.5f * density
        color = Color.parseColor("#EE4D2D")
    }
    private val handlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#EE4D2D")
    }

    private var dragBox: SelectionBox? = null
    private var resizing = false
    private var moved = false
    private var lastX = 0f
    private var lastY = 0f
    private var downX = 0f
    private var downY = 0f

    init {
        scaleType = ScaleType.FIT_XY
        adjustViewBounds = true
    }

    fun setOnBoxChangeListener(listener: OnBoxChangeListener?) {
        this.listener = listener
    }

    /** Redraws the boxes after the model changed. */
    fun refreshBoxes() {
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        if (width > 0 && canvasThresholdWidth > 0 && canvasThresholdHeight > 0) {
            val height = (width.toLong() * canvasThresholdHeight / canvasThresholdWidth).toInt()
            setMeasuredDimension(width, height)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    private fun scaleX(): Float =
        if (selectionModel.thresholdWidth > 0) width.toFloat() / selectionModel.thresholdWidth else 0f

    private fun scaleY(): Float =
        if (selectionModel.thresholdHeight > 0) height.toFloat() / selectionModel.thresholdHeight else 0f

    private fun rectOf(box: SelectionBox): RectF {
        val sx = scaleX()
        val sy = scaleY()
        return RectF(box.left * sx, box.top * sy, (box.left + box.width) * sx, (box.top + box.height) * sy)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val selected = selectionModel.selectedBox
        for (box in selectionModel.boxes) {
            if (box !== selected) {
                canvas.drawRect(rectOf(box), boxPaint)
            }
        }
        if (selected != null) {
            val rect = rectOf(selected)
            canvas.drawRect(rect, selectedPaint)
            canvas.drawCircle(rect.right, rect.bottom, handleRadius / 2, handlePaint)
        }
    }

    /** The box under a point of the view, the selected one first, else the smallest. */
    private fun boxAt(x: Float, y: Float): SelectionBox? {
        val selected = selectionModel.selectedBox
        if (selected != null && rectOf(selected).contains(x, y)) {
            return selected
        }
        return selectionModel.boxes
            .filter { rectOf(it).contains(x, y) }
            .minByOrNull { it.width * it.height }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (selectionModel.boxes.isEmpty() || scaleX() == 0f || scaleY() == 0f) {
            return super.onTouchEvent(event)
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                lastX = event.x
                lastY = event.y
                moved = false
                val selected = selectionModel.selectedBox
                resizing = selected != null && rectOf(selected).let {
                    abs(it.right - event.x) <= handleRadius && abs(it.bottom - event.y) <= handleRadius
                }
                dragBox = if (resizing) selected else boxAt(event.x, event.y)
                if (dragBox != null) {
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
                return dragBox != null
            }
            MotionEvent.ACTION_MOVE -> {
                val box = dragBox ?: return false
                if (!moved && abs(event.x - downX) < 4 * density && abs(event.y - downY) < 4 * density) {
                    return true
                }
                if (box.boxId != selectionModel.selectedBoxId && !resizing) {
                    selectionModel.selectBox(box.boxId)
                }
                moved = true
                val dx = (event.x - lastX) / scaleX()
                val dy = (event.y - lastY) / scaleY()
                if (resizing) {
                    selectionModel.resizeBox(box, dx, dy, 2 * handleRadius / scaleX())
                } else {
                    selectionModel.moveBox(box, dx, dy)
                }
                lastX = event.x
                lastY = event.y
                invalidate()
                return true
            }
            MotionEvent.ACTION_UP -> {
                val box = dragBox ?: return false
                dragBox = null
                parent?.requestDisallowInterceptTouchEvent(false)
                val type = when {
                    !moved -> ChangeType.SELECT
                    resizing -> ChangeType.RESIZE
                    else -> ChangeType.MOVE
                }
                if (type == ChangeType.SELECT) {
                    selectionModel.selectBox(box.boxId)
                    invalidate()
                }
                listener?.onBoxChanged(box, type)
                performClick()
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                dragBox = null
                parent?.requestDisallowInterceptTouchEvent(false)
                return false
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean = super.performClick()
}
