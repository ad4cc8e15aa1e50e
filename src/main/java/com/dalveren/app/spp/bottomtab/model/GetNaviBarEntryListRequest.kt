/*
 * Gson-mapped request body holding a page id and a hash string.
 */
package com.dalveren.app.spp.bottomtab.model

import com.google.gson.annotations.SerializedName

data class GetNaviBarEntryListRequest(
    @SerializedName("page_id") val pageId: Int = 0,
    @SerializedName("hash_string") val hashString: String = ""
) {
    /**
     * The one-argument form fixes pageId at 2, not the primary default of 0.
     */
    constructor(hashString: String) : this(2, hashString)

    // Printed with the JSON field names
    override fun toString(): String =
        "GetNaviBarEntryListRequest(page_id=$pageId, hash_string=$hashString)"
}
