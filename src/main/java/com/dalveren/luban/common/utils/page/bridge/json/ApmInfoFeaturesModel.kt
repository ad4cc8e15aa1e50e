/*
 * Payload sent to JavaScript, which Gson writes with the page value under the key "pageId".
 */
package com.dalveren.luban.common.utils.page.bridge.json

import com.google.gson.annotations.SerializedName
import com.dalveren.luban.module.react.ReactBase

data class ApmInfoFeaturesModel (
    @SerializedName("pageId")
    val pageId: String?
): ReactBase()
