/*
 * Success payload for the app instance ID. Gson writes the field under the key appInstanceID, and
 * toString shows the value.
 */
package com.dalveren.addon.firebaseid.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

data class AppInstanceIdResponse(
    @SerializedName("appInstanceID") val appInstanceId: String
) : BaseResponse2() {
    override fun toString() = "FirebaseAppInstanceIdResponse(appInstanceId=$appInstanceId)"
}
