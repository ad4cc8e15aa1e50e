/*
 * Gson-mapped tracking record whose operation can be changed to "click" after parsing.
 */
package com.ixbevo.dynamic.tracking

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject

/**
 * page_type: 页面类型
 * operation: 操作类型，例如 "click"
 * tracking_operation: 埋点操作类型，为空时取 operation
 * page_section: 页面区域
 * target_type: 目标类型
 * data: 自定义数据
 */
data class TrackingItem(
    @SerializedName("page_type") val pageType: String?,
    @SerializedName("operation") var operation: String?,
    @SerializedName("tracking_operation") val tmsOperation: String?,
    @SerializedName("page_section") val pageSection: String?,
    @SerializedName("target_type") val targetType: String?,
    @SerializedName("data") var data: JsonObject?
) {
    val trackingOperation: String?
        get() = tmsOperation ?: operation

    /**
     * Because trackingOperation prefers tmsOperation, this changes the reported operation only
     * when tracking_operation was absent or null.
     */
    fun setOperationToClick() {
        operation = "click"
    }
}
