/*
 * Builds the guide's speech-bubble card. It inflates its binding into a vertical LinearLayout,
 * gives the next button a rounded background in the primary colour and sets fixed pixel text
 * sizes. Callers can then set the text, font size, line limit, click listeners and arrow position.
 * Hiding the close button or the step indicator also gives the nearby padding views fixed heights
 * in their place.
 */
package com.ixbevo.dynamic.guide.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.core.motion.utils.b_2
import com.beeasy.renreren.R
import com.ixbevo.dynamic.databinding.ViewBubbleBinding
import com.ixbevo.dynamic.utils.ResourceUtils

class BubbleView(context: Context) : LinearLayout(context) {
  val binding: ViewBubbleBinding

  init {
    orientation = VERTICAL
    layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    binding = ViewBubbleBinding.inflate(LayoutInflater.from(context), this)

    val drawable = GradientDrawable()
    drawable.setColor(ResourceUtils.getColorStateList2(R.color.primary))
    drawable.cornerRadius = b_2.k(4.0f, false).toFloat()
    binding.nextBtn.background = drawable
    binding.nextBtn.setTextColor(ResourceUtils.getColorStateList2(R.color.white))
    // Sizes are set in COMPLEX_UNIT_PX, so the values passed in are used as raw pixels, not scaled
    // sp.
    binding.indicator.setTextSize(TypedValue.COMPLEX_UNIT_PX, b_2.l(16).toFloat())
    binding.nextBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, b_2.l(14).toFloat())
  }

  fun setNextButtonText(text: String) {
    binding.nextBtn.text = text
  }

  fun setText(text: CharSequence) {
    binding.text.text = text
  }

  /**
   * size is applied as raw pixels.
   */
  fun setTextFontSize(size: Int) {
    binding.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
  }

  fun setTextMaxLines(size: Int) {
    binding.text.maxLines = size
  }

  fun hideCloseButton() {
    // The height is changed on the existing params object, not set through setLayoutParams.
    binding.topPaddingView.layoutParams.height = b_2.k(16.0f, false)
    binding.closeBtn.visibility = View.GONE
  }

  fun hideStepIndicator() {
    binding.middlePaddingView.layoutParams.height = b_2.k(8.0f, false)
    binding.bottomPaddingView.layoutParams.height = b_2.k(8.0f, false)
    binding.indicator.visibility = View.GONE
  }

  fun setOnCloseClickListener(listener: OnClickListener) {
    binding.closeBtn.setOnClickListener(listener)
  }

  fun setOnNextClickListener(listener: OnClickListener) {
    binding.nextBtn.setOnClickListener(listener)
  }

  /**
   * Both arrows get the same left margin, offset minus b_2.k(10.0f, false), so whichever arrow is
   * visible sits at the same place. Setting layoutParams again asks for a new layout so the margin
   * takes effect.
   */
  fun setArrowOffset(offset: Int) {
    val layoutParamsUp = binding.arrowUp.layoutParams as LayoutParams
    layoutParamsUp.leftMargin = offset - b_2.k(10.0f, false)
    binding.arrowUp.layoutParams = layoutParamsUp

    val layoutParamsDown = binding.arrowDown.layoutParams as LayoutParams
    layoutParamsDown.leftMargin = offset - b_2.k(10.0f, false)
    binding.arrowDown.layoutParams = layoutParamsDown
  }
}
