package com.dalveren.app.web.protocol

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * The web page's "navigate" call, also read from the props of an SDK navigation: the page
 * config and the chrome of the page to open (nav bar, tabs, the tabs' right button and the
 * pop-up shown on back), each kept as JSON and handed on as its string form.
 */
class NavigateMessage(
    @SerializedName("url") val url: String? = null,
    @SerializedName("config") val config: JsonElement? = null,
    @SerializedName("navbar") val navbar: JsonElement? = null,
    @SerializedName("tabs") val tabs: JsonElement? = null,
    @SerializedName("tabRightButton") val tabRightButton: JsonElement? = null,
    @SerializedName("pageType") val pageType: Int = 0,
    @SerializedName("popUpForBackButton") val popUpForBackButton: JsonElement? = null,
) {
    val navbarStr: String?
        get() = navbar?.toString()

    val tabsStr: String?
        get() = tabs?.toString()

    val tabRightButtonStr: String?
        get() = tabRightButton?.toString()

    val popUpForBackButtonStr: String?
        get() = popUpForBackButton?.toString()
}
