package com.dalveren.app.web.protocol

import com.google.gson.annotations.SerializedName

/**
 * The web page's "showMapPage" call: where to put the marker, what to title it, and the shop and
 * page names. Missing coordinates read as -1, which the map page treats as absent.
 */
data class ShowMapMessage(
    @SerializedName("latitude") val latitude: Double = -1.0,
    @SerializedName("longitude") val longitude: Double = -1.0,
    @SerializedName("title") val title: String? = null,
    @SerializedName("shopname") val shopname: String? = null,
    @SerializedName("pageTitle") val pageTitle: String? = null,
)
