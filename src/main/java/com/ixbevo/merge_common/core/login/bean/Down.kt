/*
 * Holds a request number and an extension string. The no-argument constructor lets Gson leave
 * absent keys empty rather than null.
 */
package com.ixbevo.merge_common.core.login.bean

import com.google.gson.annotations.SerializedName

data class Down(
    @SerializedName("req_no")
    val reqNo: String,
    @SerializedName("extension")
    val extension: String
) {
    constructor() : this("", "")
}
