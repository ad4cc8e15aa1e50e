package com.ixbevo.dynamic.render.view.progressBar

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.view.View
import com.ixbevo.dynamic.utils.ColorUtils

/**
 * A horizontal bar filled to a percent (0..100) of its width, with its text drawn over it. The
 * look comes from a [ProgressBarConfig]: corner radius (spacing), border width (maxLines) and
 * colour (label), the fill colour (hint) or a gradient of tags at the stops in labels, laid out
 * along direction.
 */
class ProgressBarView(context: Context) : View(context) {

    /** The paint of the text; the node sets its typeface, size and colour. */
    val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** The room kept between the bar's ends and its text. */
    var lineSpacing = 6F

    var config: ProgressBarConfig? = null
        private set

    /** The percent the bar is filled to now (while animating: the animation's current value). */
    var currentPercent = 0
        private set

    private var percentDrawed = false
    private var animator: ValueAnimator? = null
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val rect = RectF()

    init {
        textPaint.textSize = 12F * resources.displayMetrics.density
        textPaint.color = Color.WHITE
    }

    fun setProgressBarConfig(config: ProgressBarConfig) {
        this.config = config
        invalidate()
    }

    /** Whether the bar was drawn at least once since it was made. */
    fun getPercentDrawed(): Boolean = percentDrawed

    /** Shows [percent] at once, stopping a running animation; values are kept in 0..100. */
    fun setPercent(percent: Int) {
        animator?.cancel()
        animator = null
        currentPercent = percent.coerceIn(0, 100)
        invalidate()
    }

    /** Moves the fill from the current percent to [percent] over the config's duration (ms). */
    fun animateToPercent(percent: Int) {
        animator?.cancel()
        val target = percent.coerceIn(0, 100)
        val duration = (config?.frameRate ?: 0).toLong()
        if (duration <= 0) {
            setPercent(target)
            return
        }
        animator = ValueAnimator.ofInt(currentPercent, target).apply {
            this.duration = duration
            addUpdateListener {
                currentPercent = it.animatedValue as Int
                invalidate()
            }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        animator = null
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width.toFloat()
        val h = height.toFloat()
        if (w <= 0 || h <= 0) {
            return
        }
        val config = config
        val radius = config?.spacing ?: 0F
        val borderWidth = (config?.maxLines ?: 0).toFloat()
        val rightToLeft = config?.direction == "RIGHT_TO_LEFT"

        val fillWidth = w * currentPercent / 100F
        if (fillWidth > 0) {
            if (rightToLeft) rect.set(w - fillWidth, 0F, w, h) else rect.set(0F, 0F, fillWidth, h)
            fillPaint.shader = gradient(config, w, rightToLeft)
            if (fillPaint.shader == null) {
                fillPaint.color = colorOf(config?.hint, Color.TRANSPARENT)
            }
            canvas.drawRoundRect(rect, radius, radius, fillPaint)
        }
        if (borderWidth > 0) {
            borderPaint.strokeWidth = borderWidth
            borderPaint.color = colorOf(config?.label, Color.TRANSPARENT)
            val half = borderWidth / 2
            rect.set(half, half, w - half, h - half)
            canvas.drawRoundRect(rect, radius, radius, borderPaint)
        }
        val text = config?.text
        if (!text.isNullOrEmpty()) {
            val textWidth = textPaint.measureText(text)
            val x = when (config.align) {
                "left" -> lineSpacing
                "right" -> w - lineSpacing - textWidth
                else -> (w - textWidth) / 2
            }
            val fm = textPaint.fontMetrics
            val y = h / 2 - (fm.ascent + fm.descent) / 2
            canvas.drawText(text, x, y, textPaint)
        }
        percentDrawed = true
    }

    /** A "#RRGGBB"/"#AARRGGBB" colour; [fallback] for any other string. */
    private fun colorOf(color: String?, fallback: Int): Int =
        if (ColorUtils.isColorString(color)) Color.parseColor(color) else fallback

    /** The fill gradient when two or more colours are given; its stops are used when they match. */
    private fun gradient(config: ProgressBarConfig?, w: Float, rightToLeft: Boolean): Shader? {
        val colors = config?.tags?.map { colorOf(it, Color.TRANSPARENT) }?.toIntArray()
        if (colors == null || colors.size < 2) {
            return null
        }
        val stops = config.labels?.mapNotNull { it.toFloatOrNull() }?.toFloatArray()
            ?.takeIf { it.size == colors.size }
        return if (rightToLeft) {
            LinearGradient(w, 0F, 0F, 0F, colors, stops, Shader.TileMode.CLAMP)
        } else {
            LinearGradient(0F, 0F, w, 0F, colors, stops, Shader.TileMode.CLAMP)
        }
    }
}
