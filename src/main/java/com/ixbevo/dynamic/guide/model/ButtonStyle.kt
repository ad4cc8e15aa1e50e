/*
 * Holds the colours and corner radius of a guide's action button as Gson fields, each with a
 * default when its key is missing.
 */
package com.ixbevo.dynamic.guide.model

import android.graphics.Color
import androidx.constraintlayout.core.motion.utils.b_2
import com.google.gson.annotations.SerializedName

data class ButtonStyle(
  @SerializedName("backgroundColor") val backgroundColor: Int = Color.parseColor("#EE4D2D"),
  @SerializedName("textColor") val textColor: Int = Color.parseColor("#FFFFFF"),
  @SerializedName("cornerRadius") val cornerRadius: Int = b_2.k(4.0f, false),
)
