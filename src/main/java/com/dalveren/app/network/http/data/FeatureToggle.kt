package com.dalveren.app.network.http.data

import com.google.gson.annotations.SerializedName

/** One feature toggle as the server sends it: its name and whether it is on (null: unset). */
data class FeatureToggle(
    @SerializedName("name")
    val name: String,
    @SerializedName("toggle")
    val toggle: Boolean?
)
