// Stand-in for the security SDK's risk item (com.dalveren.sdk.spspdt), which no registry serves.
package com.dalveren.sdk.spspdt

import com.google.gson.annotations.SerializedName

/**
 * One risk found on the device: a code and a short description.
 */
data class SPSType(
    @SerializedName("type") val type: Int,
    @SerializedName("desc") val desc: String
)
