package com.ixbevo.dynamic.render.view.tab

import com.google.gson.annotations.SerializedName
import com.ixbevo.dynamic.DynamicDefaults

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor. Fields missing from the
 * JSON keep these defaults. A null margin counts as 0 on both sides in the tab width
 * calculation.
 */
data class TabStyle(
    @SerializedName("indicatorMargin") val margin: TabMargin? = null,
    @SerializedName("indicatorPosition") val position: String = "bottom",
    @SerializedName("indicatorActiveColor") val activeColor: String? = null,
    @SerializedName("indicatorInactiveColor") val inactiveColor: String? = null,
    @SerializedName("indicatorActiveTextColor") val activeTextColor: String? = null,
    @SerializedName("indicatorInactiveTextColor") val inactiveTextColor: String? = null,
    @SerializedName("indicatorActivePadding") val activePadding: Int = 0,
    @SerializedName("indicatorTextSize") val textSize: Float = DynamicDefaults.cornerRadius.toFloat(),
    @SerializedName("indicatorTextStyle") val textStyle: String? = null,
    @SerializedName("indicatorHeight") val height: Int = 0,
    @SerializedName("indicatorWidth") val width: Int = 0,
    @SerializedName("indicatorTextHorizontalPadding") val textHorizontalPadding: Int = 0,
    @SerializedName("indicatorRadius") val radius: Int = 0
)
