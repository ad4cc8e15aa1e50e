/*
 * Gson model for a YouTube account lookup result; each field maps to the JSON key of the same name
 * and stays null when that key is absent.
 */
package com.dalveren.addon.youtubeaccount.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

internal data class YoutubeAccountInfoResponse(
    @SerializedName("id")
    private val id: String? = null,
    @SerializedName("email")
    private val email: String? = null,
    @SerializedName("displayName")
    private val displayName: String? = null,
    @SerializedName("token")
    private val token: String? = null,
) : BaseResponse2()
