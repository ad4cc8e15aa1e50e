package com.dalveren.addon.share.proto

import com.google.gson.annotations.SerializedName

/**
 * Built with no arguments, the result has status 0 and null app fields.
 */
data class ShowSharingPanelResult (
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("sharingAppID")
    val sharingAppID: String? = null,
    @SerializedName("isAppAvailable")
    val isAppAvailable: Boolean? = null,
) {
    // A result built from a chosen app always carries status 1
    constructor(sharingAppID: String?, isAppAvailable: Boolean?) : this(1, sharingAppID, isAppAvailable)
}
