/*
 * Success payload for the instance ID, which Gson writes under the key instanceID.
 */
package com.dalveren.addon.firebaseid.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

data class InstanceIdResponse(
    @SerializedName("instanceID") val instanceId: String
) : BaseResponse2() {
    override fun toString() = "FirebaseInstanceIdResponse(instanceId=$instanceId)"
}
