package com.dalveren.web.sdk.bridge.protocol.configurepage

import com.google.gson.annotations.SerializedName

/** The configurePage call of a web page: page settings and the navigation bar it wants. */
class ConfigurePageRequest(
    @SerializedName("config") val config: ConfigMessage? = null,
    @SerializedName("navbar") val navbar: NavbarMessage? = null
) {
    /** enableRotation 1 lets the page follow the device rotation; anything else keeps portrait. */
    class ConfigMessage(
        @SerializedName("enableRotation") val enableRotation: Int = 0
    )

    /** The navigation bar as the page describes it; it is handed on to the action bar as JSON. */
    class NavbarMessage(
        @SerializedName("title") var title: String? = null
    )
}
