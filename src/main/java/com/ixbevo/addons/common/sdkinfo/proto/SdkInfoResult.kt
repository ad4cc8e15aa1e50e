/*
 * Carries the intercept-domain list and version under the JSON keys getSDKInfo returns; toString
 * delegates to toJson.
 */
package com.ixbevo.addons.common.sdkinfo.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

class SdkInfoResult(
    @SerializedName("interceptDomainList") private val interceptDomainList: List<String>,
    @SerializedName("version") private val version: String
) : BaseResponse2() {
    override fun toString(): String {
        return toJson()
    }
}
