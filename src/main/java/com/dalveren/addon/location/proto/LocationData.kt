package com.dalveren.addon.location.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

/** A location fix as the bridges answer it: coordinates in degrees, time in seconds since the epoch. */
data class LocationData(
    @SerializedName("longitude") val longitude: Double,
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("timestamp") val timestamp: Long,
) : BaseResponse2()
