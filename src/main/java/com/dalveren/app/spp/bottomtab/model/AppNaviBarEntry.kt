/*
 * Describes one bottom navigation bar entry as Gson maps it from JSON: a key, titles keyed by
 * string, selected and unselected icon strings, and a redirect URL with an integer type. Every
 * constructor parameter defaults to an empty value or zero.
 */
package com.dalveren.app.spp.bottomtab.model

import com.google.gson.annotations.SerializedName

data class AppNaviBarEntry(
    @SerializedName("entry_key") public val entryKey: String = "",
    @SerializedName("title_map") public val titleMap: Map<String, String> = emptyMap(),
    @SerializedName("selected_icon") public val selectedIcon: String = "",
    @SerializedName("unselected_icon") public val unselectedIcon: String = "",
    @SerializedName("redirect_url") public val redirectUrl: String = "",
    @SerializedName("redirect_type") public val redirectType: Int = 0
) {
    // Printed with the JSON field names
    override fun toString(): String =
        "AppNaviBarEntry(entry_key=$entryKey, title_map=$titleMap, selected_icon=$selectedIcon, " +
            "unselected_icon=$unselectedIcon, redirect_url=$redirectUrl, redirect_type=$redirectType)"
}
