package com.ixbevo.merge_common.core.login.bean

import com.google.gson.annotations.SerializedName

/**
 * 登录成功后的后端返回数据
 *
 */
data class AppLoginResponse(
    /*
    * uid
    */
    @SerializedName("uid")
    val uid: String,

    @SerializedName("access_token")
    val accessToken: String,

    @SerializedName("access_token_expire_at")
    val accessTokenExpireAt: Long,

    @SerializedName("refresh_token")
    val refreshToken: String,

    @SerializedName("language")
    val language: String,

    @SerializedName("device_id")
    val deviceId: String,

    @SerializedName("uid_hash")
    val uidHash: String,

    @SerializedName("flow_2fa_down")
    val flow2faDown: Down? = null,

    @SerializedName("pending_guide_processes")
    val pendingGuideProcesses: List<PendingGuideProcess>
)
