/*
 * Gson request for a sharing panel: a title, a subtitle, a flag about unavailable platforms, and
 * two ordered lists of sharing app IDs, one top and one bottom.
 */
package com.dalveren.addon.share.proto

import com.google.gson.annotations.SerializedName

data class ShowSharingPanelMessage (
    @SerializedName("title")
    val title: String?,
    @SerializedName(value="subTitle", alternate = ["subtitle"])
    val subTitle: String?,
    @SerializedName("autoDismissForUnavailablePlatform")
    val autoDismissForUnavailablePlatform: Boolean?,
    @SerializedName("sharingAppIDsTop")
    val sharingAppIDsTop: List<String>?,
    @SerializedName("sharingAppIDsBottom")
    val sharingAppIDsBottom: List<String>?
)
