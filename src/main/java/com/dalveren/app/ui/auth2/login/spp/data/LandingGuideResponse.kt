/*
 * Landing guide payload that wraps the guide list with a version and a rotation interval; version
 * and the list are nullable.
 */
package com.dalveren.app.ui.auth2.login.spp.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LandingGuideResponse(
    @SerializedName("version")
    @Keep
    val version: String? = null,

    @SerializedName("rotation_interval")
    @Keep
    val rotationInterval: Long = 3000L,

    @SerializedName("landing_guide_list")
    @Keep
    val landingGuideList: List<LandingGuideModel>? = null
)
