/*
 * A RecyclerView that draws a timer as a row of text cells, one per TimerElement, all styled from
 * one shared TimerStyle through TimerAdapter. Digit elements (type 1) get their own padding, text
 * color and a rounded background drawable, and every other element is drawn as a bare separator.
 * The view is also a lifecycle observer: on ON_DESTROY it notifies viewDestroyListener, removes
 * itself from a FragmentActivity context's lifecycle and clears active.
 */
package com.ixbevo.dynamic.render.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.beeasy.renreren.R
import com.ixbevo.dynamic.utils.ColorUtils

class DUTimerView @JvmOverloads constructor(context: Context) : RecyclerView(context, null), LifecycleEventObserver {
    var viewDestroyListener: ViewDestroyListener? = null
    /**
     * Only onStateChanged writes this here, setting it false on ON_DESTROY.
     */
    var active = false
    /** Set once the hosting activity's lifecycle observes this view. */
    var isLifecycleBound = false

    // type 1 is a timer digit element, any other value is a separator
    data class TimerElement(var value: String? = null, var type: Int = 2)
    /**
     * Sizes are read as pixels by the adapter, since text size is applied with COMPLEX_UNIT_PX and
     * height and corner radius are set directly on the view and drawable.
     */
    data class TimerStyle(
        var height: Int? = null,
        var textColor: String? = null,
        var textBgColor: String? = null,
        var textBgRadius: Int = 0,
        var textSize: Int = 0,
        var textStyle: String? = null,
        var textHorizontalPadding: Int = 0,
        var splitHorizontalPadding: Int = 0,
        var textBgMinWidth: Int? = null
    )

    /**
     * Both fields are plain vars, so replacing data or style shows up only after the RecyclerView
     * is told the adapter changed.
     */
    class TimerAdapter(
        var data: List<TimerElement>,
        var style: TimerStyle,
    ) : RecyclerView.Adapter<TimerAdapter.TimerViewHolder>() {
        class TimerViewHolder(itemView: LineHeightTextView) : ViewHolder(itemView)

        /**
         * Each holder gets a bare LineHeightTextView, and all styling happens in onBindViewHolder
         * because holders are recycled across positions.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimerViewHolder {
            val textView = LineHeightTextView(parent.context, null)
            return TimerViewHolder(textView)
        }

        /**
         * Padding and background are set on both branches, so a view reused from a digit to a
         * separator does not keep the digit's rounded background.
         */
        override fun onBindViewHolder(holder: TimerViewHolder, position: Int) {
            val textView = holder.itemView as? LineHeightTextView
            textView?.let {
                it.text = data[position].value
                style.height?.let { height -> it.height = height }
                it.textAlignment = View.TEXT_ALIGNMENT_CENTER
                it.gravity = Gravity.CENTER
                // Text size and fontLineHeight share one value, so a textSize of 28 gives 28px
                // glyphs on a 28px line.
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.textSize.toFloat())
                it.fontLineHeight = style.textSize
                if (!ColorUtils.isEmpty(style.textStyle)) {
                    // An unmatched value leaves the current appearance as it is, and "semibold"
                    // maps to the same style as "bold".
                    when (style.textStyle) {
                        "regular" -> TextViewCompat.setTextAppearance(it, R.style.RobotoR)
                        "medium" -> TextViewCompat.setTextAppearance(it, R.style.RobotoM)
                        "bold" -> TextViewCompat.setTextAppearance(it, R.style.RobotoB)
                        "semibold" -> TextViewCompat.setTextAppearance(it, R.style.RobotoB)
                    }
                }
                // Digits get text padding, text color and a rounded background; separators get
                // their own padding and color, and no background.
                if (data[position].type == 1) {
                    it.setPadding(style.textHorizontalPadding, 0, style.textHorizontalPadding, 0)
                    if (ColorUtils.isColorString(style.textColor))
                        it.setTextColor(ColorUtils.parseColor(it, style.textColor!!))
                    if (ColorUtils.isColorString(style.textBgColor))
                        it.setBackgroundColor(ColorUtils.parseColor(it, style.textBgColor!!))
                    // This drawable replaces the plain color set just above, so the final
                    // background is a rounded rectangle filled with textBgColor, or an unfilled
                    // one when textBgColor is not a color string.
                    val shape = GradientDrawable()
                    if (ColorUtils.isColorString(style.textBgColor)) shape.setColor(Color.parseColor(style.textBgColor))
                    shape.cornerRadius = style.textBgRadius.toFloat()
                    shape.shape = GradientDrawable.RECTANGLE
                    it.background = shape
                } else {
                    // Separators take textBgColor as their text color, and their padding comes
                    // from splitHorizontalPadding.
                    it.setPadding(style.splitHorizontalPadding, 0, style.splitHorizontalPadding, 0)
                    it.background = null
                    if (ColorUtils.isColorString(style.textBgColor)) {
                        it.setTextColor(ColorUtils.parseColor(it, style.textBgColor!!))
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            return data.size
        }
    }

    interface ViewDestroyListener {
        fun onViewDestroy()
    }

    /**
     * Only ON_DESTROY is handled; removal from the lifecycle happens only when the context is a
     * FragmentActivity.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                viewDestroyListener?.onViewDestroy()
                (context as? FragmentActivity)?.lifecycle?.removeObserver(this)
                active = false
            }
            else -> {}
        }
    }
}
