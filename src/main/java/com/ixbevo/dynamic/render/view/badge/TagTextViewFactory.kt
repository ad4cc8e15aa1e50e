/*
 * Builds the child text views that TagView's TextSwitcher asks for, styling each one from the
 * TagView's current font color, size and spacing. Each new view is also stored as
 * tagView.currentTextView, which TagView measures when it fits its width.
 */
package com.ixbevo.dynamic.render.view.badge

import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ViewSwitcher
import androidx.core.widget.TextViewCompat
import com.beeasy.renreren.R
import com.ixbevo.dynamic.render.view.LineHeightTextView

class TagTextViewFactory(private val tagView: TagView) : ViewSwitcher.ViewFactory {
    override fun makeView(): View {
        return tagView.run {
            val textView = LineHeightTextView(context, null)
            textView.setTextColor(fontColor)
            textView.maxLines = 1
            // The appearance is applied before setTextSize, so the explicit pixel size wins over
            // any size the style sets.
            TextViewCompat.setTextAppearance(textView, R.style.RobotoM)
            textView.ellipsize = TextUtils.TruncateAt.END
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize.toFloat())
            // A line height equal to the font size makes LineHeightTextView squeeze each line to
            // exactly the font size, capped by the parent height.
            textView.fontLineHeight = fontSize
            textView.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ).apply {
                setMargins(spacing, 0, spacing, 0)
                gravity = Gravity.CENTER
            }
            textView.gravity = Gravity.CENTER
            // Each call overwrites this, so it refers to the most recently made view.
            currentTextView = textView
            textView
        }
    }
}
