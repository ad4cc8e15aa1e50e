/*
 * Gson-mapped reply listing navigation bar entries with a hash string; the entry list is a var, so
 * callers can replace it after parsing.
 */
package com.dalveren.app.spp.bottomtab.model

import com.google.gson.annotations.SerializedName

data class GetNaviBarEntryListReply(
    @SerializedName("navi_bar_entry_list") var naviBarEntryList: List<AppNaviBarEntry> = emptyList(),
    @SerializedName("hash_string") val hashString: String = ""
) {
    // Printed with the JSON-style field names
    override fun toString(): String =
        "GetNaviBarEntryListReply(navi_bar_Entry_list=$naviBarEntryList, hash_string=$hashString)"
}
