/*
 * Describes how a guide bubble looks and behaves, mapped from JSON by Gson: its width and offset,
 * text size and line limit, which controls show, colours and mask, scroll offset and view-search
 * timeout. It also holds a nested ButtonStyle for the action button. Every field has a default, so
 * a JSON key that is missing keeps the value shown.
 */
package com.ixbevo.dynamic.guide.model

import android.graphics.Color
import androidx.constraintlayout.core.motion.utils.b_2
import com.google.gson.annotations.SerializedName

/**
 * Defaults are worked out each time an instance is built, so each GuideStyle gets its own
 * ButtonStyle and its own parsed colours.
 */
data class GuideStyle(
  @SerializedName("width") val width: Int = b_2.k(242.0f, true),
  @SerializedName("offset") val offset: Int = b_2.k(12.0f, false),
  @SerializedName("maxNumberOfLines") val maxNumberOfLines: Int = 5,
  @SerializedName("showCloseBtn") val showCloseBtn: Boolean = true,
  @SerializedName("showStepIndicator") val showStepIndicator: Boolean = true,
  @SerializedName("fontSize") val fontSize: Int = b_2.k(16.0f, false),
  @SerializedName("backgroundColor") val backgroundColor: Int = Color.parseColor("#FFFFFF"),
  @SerializedName("cornerRadius") val cornerRadius: Int = b_2.k(10.0f, false),
  @SerializedName("buttonStyle") val buttonStyle: ButtonStyle = ButtonStyle(),
  @SerializedName("maskColor") val maskColor: Int = Color.parseColor("#66000000"),
  @SerializedName("scrollingOffset") val scrollingOffset: Int = b_2.k(38.0f, false),
  @SerializedName("searchViewTimeout") val searchViewTimeout: Long = 1000L,
  // Whether a tap on the mask outside the bubble dismisses the page
  @SerializedName("dismissOnClick") val dismissOnClick: Boolean = false
)
