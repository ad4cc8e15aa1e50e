package com.dalveren.addon.apminfofeatures.json

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

data class PageIdInfo(@SerializedName("pageId") val pageId: String) : BaseResponse2()
