/*
 * Forces every line of text to one computed height. The init block derives fontLineHeight from the
 * text size, and each setText call wraps the text in a span covering its whole length. That span's
 * chooseHeight then stretches or squeezes the font metrics to fontLineHeight, capped by the
 * parent's measured height. fontLineHeight is public and can be overwritten after construction; it
 * is read only when lines are laid out.
 */
package com.ixbevo.dynamic.render.view

import android.content.Context
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.text.style.LineHeightSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.ceil

class LineHeightTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    var fontLineHeight: Int

    init {
        // Worked example: a 15.6px text size truncates to 15, ceil(1.5) gives 2, so the line
        // height is 15 + 4 = 19.
        val fontSize = textSize.toInt()
        // line height = font size + 2 * ceil(font size / 10)

        fontLineHeight = 2 * ceil(fontSize / 10.0).toInt() + fontSize
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // A null text becomes an empty string, so the span always has something to attach to.
        val spannableString = SpannableString(text ?: "")
        spannableString.setSpan(
            lineHeightSpan, 0, spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        try {
            super.setText(spannableString, type)
        } catch (e: Exception) {
            // If the spanned text is rejected, this falls back to the caller's unspanned text.
            try {
                super.setText(text, type)
            } catch (e1: Exception) {
            }
        }
        // The span only takes effect on the next layout pass, so a layout is requested.
        requestLayout()
    }

    private val lineHeightSpan: LineHeightSpan = object : LineHeightSpan {
        override fun chooseHeight(
            text: CharSequence?, start: Int, end: Int,
            spanstartv: Int, v: Int, fm: Paint.FontMetricsInt,
        ) {
            val specific = fm.descent - fm.ascent
            // Empty metrics or a view with no parent leave the font's own metrics untouched.
            if (specific <= 0 || parent == null) {
                return
            }
            // A parent that has not been measured yet (height 0) is treated as having no height
            // limit.
            val parentHeight = (parent as View).measuredHeight.let { it.takeIf { it > 0 } ?: Int.MAX_VALUE }
            val expected = fontLineHeight.coerceAtMost(parentHeight)

            // 把多出的高度平均分配到上下两侧

            val ex = (expected - specific) / 2
            // With expected 19, ascent -11 and descent 3: specific is 14 and ex is (19 - 14) / 2 =
            // 2, giving ascent -13, descent 5 and a line of 18. An odd remainder is dropped, and a
            // negative ex shrinks the line.
            fm.ascent -= ex
            fm.descent += ex
            // Setting top and bottom to the new ascent and descent keeps the line from using the
            // font's extra extents.
            fm.top = fm.ascent
            fm.bottom = fm.descent
        }
    }
}
