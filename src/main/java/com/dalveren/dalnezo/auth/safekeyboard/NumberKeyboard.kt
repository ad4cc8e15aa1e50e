/*
 * Draws a number keyboard by letting the base KeyboardView paint every key, then painting over
 * keys whose first code is -5 or -7 with an empty-key background. For -5 the label, or the icon
 * when there is no label, is repainted on top so it stays visible over that background.
 * drawKeyBackground does the background step for both codes.
 */
package com.dalveren.dalnezo.auth.safekeyboard

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.beeasy.renreren.R

class NumberKeyboard(context: Context, attrs: AttributeSet?) : KeyboardView(context, attrs) {

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With no keys, the base drawing stands unchanged.
        val keys = keyboard.keys ?: return
        for (key in keys) {
            // Only the first code is matched; keys with any other first code keep the base
            // drawing.
            when (key.codes[0]) {
                -5 ->{
                    val deleteDrawable = resources.getDrawable(R.drawable.spp_bg_empty_key)
                    drawKeyBackground(deleteDrawable, canvas, key)

                    val textColor = keyTextColor
                    // Measure the text
                    val textBounds = Rect()
                    // Draw the text
                    val paint = Paint()
                    paint.textAlign = Paint.Align.CENTER
                    paint.isAntiAlias = true
                    paint.color = textColor
                    val label = key.label?.let { adjustCase(it).toString() }

                    if (label != null) {
                        // Labels longer than one character on keys with a single code use the bold
                        // label size; all others use the plain key text size.
                        if (label.length > 1 && key.codes.size < 2) {
                            paint.textSize = labelTextSize.toFloat()
                            paint.typeface = Typeface.DEFAULT_BOLD
                        } else {
                            paint.textSize = keyTextSize
                            paint.typeface = Typeface.DEFAULT
                        }
                        paint.setShadowLayer(
                            shadowRadius,
                            0f,
                            0f,
                            shadowColor
                        )
                        val labelString = key.label.toString()
                        // The measured bounds give the text height used to centre the baseline
                        // vertically.
                        paint.getTextBounds(labelString, 0, labelString.length, textBounds)

                        val textX = key.x * 1.0f + key.width / 2
                        // Example: key x 0, width 90, y 100, height 60 and text 20 high gives x 45
                        // and baseline y 140; key sizes are halved with integer division.
                        val textY = (key.height / 2 + key.y) * 1.0f + textBounds.height() / 2
                        canvas.drawText(labelString, textX, textY, paint)
                        paint.setShadowLayer(0f, 0f, 0f, 0)
                    } else {
                        // Without a label, draw the key's icon centred in the key
                        val iconLeft = key.x + (key.width - key.icon.intrinsicWidth) / 2
                        // Example: key y 100, height 60 and an icon 40 high gives top 110 and
                        // bottom 150.
                        val iconTop = key.y + (key.height - key.icon.intrinsicHeight) / 2
                        val iconRight = iconLeft + key.icon.intrinsicWidth
                        val iconBottom = iconTop + key.icon.intrinsicHeight
                        val iconRect = Rect(iconLeft, iconTop, iconRight, iconBottom)
                        key.icon.bounds = iconRect
                        // Copying the key's drawable state lets the icon show pressed or other
                        // states.
                        key.icon.state = key.drawableState
                        key.icon.draw(canvas)
                    }
                }
                -7 -> {
                    // Draw the default background for key -7
                    val drawable = resources.getDrawable(R.drawable.spp_bg_empty_key)
                    drawKeyBackground(drawable, canvas, key)
                }
            }

        }
    }

    /**
     * Sizes the drawable to the key, copies the key's state and draws it. Bounds are reset
     * whenever the drawable's right and bottom edges differ from the key's width and height.
     */
    fun drawKeyBackground(drawable: Drawable, canvas: Canvas, key: SafeKeyboard.KeyboardKey) {
        val bounds = drawable.bounds
        if (key.width != bounds.right || key.height != bounds.bottom) {
            drawable.setBounds(key.x, key.y, key.x + key.width, key.y + key.height)
        }
        drawable.state = key.drawableState
        drawable.draw(canvas)
    }


}
