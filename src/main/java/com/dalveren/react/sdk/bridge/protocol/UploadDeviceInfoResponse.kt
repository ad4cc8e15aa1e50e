/*
 * Holds the task ID that Gson reads from the "taskID" key of an upload response.
 */
package com.dalveren.react.sdk.bridge.protocol

import com.google.gson.annotations.SerializedName
import com.dalveren.navigator.NavigationTarget

data class UploadDeviceInfoResponse(
    @SerializedName("taskID")
    val taskId: String
) : NavigationTarget() {

}
