/*
 * One Gson-mapped landing guide entry whose JSON keys come from @SerializedName; @Keep preserves
 * the names so reflection still matches them after shrinking.
 */
package com.dalveren.app.ui.auth2.login.spp.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LandingGuideModel(
    @SerializedName("type")
    @Keep
    val type: Int,

    @SerializedName("source_url")
    @Keep
    val sourceUrl: String? = null,

    @SerializedName("thumbnail_url")
    @Keep
    val thumbnailUrl: String? = null,

    @SerializedName("title")
    @Keep
    val title: String,

    @SerializedName("contents")
    @Keep
    val contents: String
)
