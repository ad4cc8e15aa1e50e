package com.dalveren.addon.rncrashfeatures.json

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

/**
 * A React Native crash as JavaScript posts it: the crash report as portal JSON in [data], null
 * when the key is absent.
 */
data class RnCrashInfo(@SerializedName("data") val data: String?) : BaseResponse2()
