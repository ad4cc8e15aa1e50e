/*
 * Gson body for setPFB. The JSON key baseURL fills baseUrl, and absent keys stay null.
 */
package com.dalveren.addon.pfbmanager.proto

import com.google.gson.annotations.SerializedName

data class SetPfbRequest(
        @SerializedName("displayName")
        val displayName: String? = null,
        @SerializedName("baseURL")
        val baseUrl: String? = null
)
