package com.dalveren.dalnezo.auth.safekeyboard

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.beeasy.renreren.R

/**
 * Draws the keys of a [SafeKeyboard] and reports the code of each key the user taps to
 * [keyListener]. Subclasses may paint over special keys in onDraw.
 */
open class KeyboardView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    fun interface OnKeyListener {
        fun onKey(code: Int)
    }

    val keyboard = SafeKeyboard(context)

    var keyListener: OnKeyListener? = null

    val keyTextColor: Int = Color.BLACK

    /** Text size of single characters, in pixels. */
    val keyTextSize: Float = 24f * resources.displayMetrics.scaledDensity

    /** Text size of multi-character labels, in pixels. */
    val labelTextSize: Int = (16f * resources.displayMetrics.scaledDensity).toInt()

    val shadowRadius: Float = 0f

    val shadowColor: Int = Color.TRANSPARENT

    private val paint = Paint().apply {
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
    }

    private var pressedKey: SafeKeyboard.KeyboardKey? = null

    /** Digit keys keep their labels as they are. */
    fun adjustCase(label: CharSequence): CharSequence = label

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        keyboard.layout(w, h)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val textBounds = Rect()
        for (key in keyboard.keys) {
            val background = ContextCompat.getDrawable(context, R.drawable.spp_bg_number_key)!!
            background.setBounds(key.x, key.y, key.x + key.width, key.y + key.height)
            background.state = key.drawableState
            background.draw(canvas)
            val label = key.label ?: continue
            val text = adjustCase(label).toString()
            paint.color = keyTextColor
            paint.textSize = keyTextSize
            paint.getTextBounds(text, 0, text.length, textBounds)
            canvas.drawText(
                text,
                key.x + key.width / 2f,
                key.y + key.height / 2f + textBounds.height() / 2f,
                paint
            )
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                pressedKey = keyboard.keyAt(event.x.toInt(), event.y.toInt())
                pressedKey?.pressed = true
                invalidate()
            }
            MotionEvent.ACTION_UP -> {
                val key = pressedKey
                pressedKey = null
                if (key != null) {
                    key.pressed = false
                    invalidate()
                    // Only a release on the key that was pressed counts as a tap.
                    if (keyboard.keyAt(event.x.toInt(), event.y.toInt()) === key) {
                        keyListener?.onKey(key.codes[0])
                    }
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                pressedKey?.pressed = false
                pressedKey = null
                invalidate()
            }
        }
        return true
    }
}
