package com.dalnezo.biz.spp.auth

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One term operation sent with a login request (term_operations): the term group, the user's
 * operation on it and the term version. Serializable, as it travels in intent extras.
 */
data class SppAuthMethod(
    @SerializedName("group_id")
    val groupId: Int,
    @SerializedName("operation")
    val operation: Int,
    @SerializedName("version")
    val version: Long,
) : Serializable
