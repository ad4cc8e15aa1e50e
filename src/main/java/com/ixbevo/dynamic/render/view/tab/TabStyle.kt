package com.ixbevo.dynamic.render.view.tab

import com.google.gson.annotations.SerializedName
import com.ixbevo.dynamic.DynamicDefaults

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor. Fields missing from the
 * JSON keep these defaults. A null indicatorMargin counts as 0 on both sides in the tab width
 * calculation.
 */
data class TabStyle(
    @SerializedName("indicatorMargin") val indicatorMargin: TabMargin? = null,
    @SerializedName("indicatorPosition") val indicatorPosition: String = "bottom",
    @SerializedName("indicatorActiveColor") val indicatorActiveColor: String? = null,
    @SerializedName("indicatorInactiveColor") val indicatorInactiveColor: String? = null,
    @SerializedName("indicatorActiveTextColor") val indicatorActiveTextColor: String? = null,
    @SerializedName("indicatorInactiveTextColor") val indicatorInactiveTextColor: String? = null,
    @SerializedName("indicatorActivePadding") val indicatorActivePadding: Int = 0,
    @SerializedName("indicatorTextSize") val indicatorTextSize: Int = DynamicDefaults.cornerRadius,
    @SerializedName("indicatorTextStyle") val indicatorTextStyle: String? = null,
    @SerializedName("indicatorHeight") val indicatorHeight: Int = 0,
    @SerializedName("indicatorWidth") val indicatorWidth: Int = 0,
    @SerializedName("indicatorTextHorizontalPadding") val indicatorTextHorizontalPadding: Int = 0,
    @SerializedName("indicatorRadius") val indicatorRadius: Int = 0
)
