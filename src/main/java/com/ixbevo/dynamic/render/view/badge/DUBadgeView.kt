/*
 * Shows a badge as either a numeric counter or a plain dot. A single-line text view is built
 * lazily but forced in init, so it always exists as the frame's only child. showCounter and
 * showDot restyle that text view and swap the frame's background and fixed size. setCount fills in
 * the text, widens the badge past 99, and, when the badge sits directly in a YogaLayout, copies
 * the text's measured width to the badge's Yoga node.
 */
package com.ixbevo.dynamic.render.view.badge

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.view.Gravity
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.core.motion.utils.b_2
import androidx.core.widget.TextViewCompat
import com.beeasy.renreren.R
import com.facebook.yoga.android.YogaLayout
import com.ixbevo.dynamic.utils.ResourceUtils

class DUBadgeView(context: Context) : FrameLayout(context, null) {
    private val textViewLazy = lazy {
        AppCompatTextView(context).apply {
            setSingleLine()
        }
    }

    init {
        addView(textViewLazy.value, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }
    /**
     * The getter builds a new drawable on every access, so each background assignment gets its own
     * instance.
     */
    private val counterDrawable: GradientDrawable
        get() {
            return GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(ResourceUtils.getColor(R.color.white))
                cornerRadius = b_2.k(40f, false).toFloat()
            }
        }

    private val dotDrawable: GradientDrawable
        get() {
            return GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(ResourceUtils.getColor(R.color.primary))
                setStroke(b_2.k(1f, false), ResourceUtils.getColor(R.color.white))
                setSize(b_2.k(8f, false), b_2.k(8f, false))
            }
        }

    /**
     * Uses the rounded white counter background and replaces any layout params the parent set with
     * a fixed square of b_2.k(16f, false) on each side.
     */
    fun showCounter() {
        with(textViewLazy.value){
            visibility = VISIBLE
            textSize = 10f
            setLineHeight(12)
            setTextColor(ResourceUtils.getColor(R.color.primary))
            gravity = Gravity.CENTER
        }
        background = counterDrawable
        layoutParams = LayoutParams(b_2.k(16f, false), b_2.k(16f, false))

    }

    /**
     * Hides the text and turns the whole badge into the small bordered oval.
     */
    fun showDot() {
        textViewLazy.value.visibility = GONE
        background = dotDrawable
        layoutParams = LayoutParams(b_2.k(9f, false), b_2.k(9f, false))
    }

    fun setCount(count: Int) {
        // A zero or negative count hides only the text; the background stays, so the badge shape
        // still shows.
        if (count <= 0) {
            textViewLazy.value.visibility = GONE
            return
        }

        textViewLazy.value.visibility = VISIBLE

        // For example, 100 shows "99+" with side padding and a wrapping width, while 42 gets no
        // padding and a fixed width equal to its height.
        if (count > 99) {
            val string = SpannableString("99+")

            textViewLazy.value.text = string
            textViewLazy.value.setPadding(b_2.k(5f, false), 0, b_2.k(5f, false), 0)
            // layoutParams is non-null here because init added the text view with params.
            textViewLazy.value.layoutParams.width = LayoutParams.WRAP_CONTENT
        } else {
            textViewLazy.value.text = count.toString()
            textViewLazy.value.setPadding(0, 0, 0, 0)
            textViewLazy.value.layoutParams.width = b_2.k(16f, false)
        }
        // This appearance is reapplied on every call, after the text and padding have been set.
        TextViewCompat.setTextAppearance(textViewLazy.value, R.style.RobotoM)
        textViewLazy.value.setHeight(b_2.k(16f, false))

        // keep the yoga node width in sync with the text
        if (parent is YogaLayout) {
            // An unspecified measure yields the text's natural width including padding, which
            // becomes the Yoga node width of the badge itself.
            textViewLazy.value.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
            (parent as YogaLayout).getYogaNodeForView(this)
                .setWidth(textViewLazy.value.measuredWidth.toFloat())
        }
    }

    fun setFontColor(color: Int){
        textViewLazy.value.setTextColor(color)
    }
}
