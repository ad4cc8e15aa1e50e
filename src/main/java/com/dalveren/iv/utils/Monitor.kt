package com.dalveren.iv.utils

import com.google.android.play.core.splitinstall.j0
import org.json.JSONObject

/**
 * Monitoring records of the face SDKs: flow steps with their codes, performance values and
 * configuration errors, each written as one JSON log line under [TAG].
 */
object Monitor {
    private const val TAG = "IV_MONITOR"

    enum class MonitorType {
        ALC,
        SLC,
        ABTEST
    }

    @JvmStatic
    fun monitorFlow(
        type: MonitorType, productLine: String?, userId: String?, sdkVersion: String?,
        sessionId: String?, step: String?, code: Int
    ) {
        val record = JSONObject()
            .put("kind", "flow").put("type", type.name).put("product_line", productLine)
            .put("user_id", userId).put("sdk_version", sdkVersion).put("session_id", sessionId)
            .put("step", step).put("code", code)
        j0.c(TAG, record.toString(), null)
    }

    @JvmStatic
    fun monitorPerformance(
        type: MonitorType, productLine: String?, userId: String?, sdkVersion: String?,
        step: String?, metric: String?, name: String?, value: Long
    ) {
        val record = JSONObject()
            .put("kind", "performance").put("type", type.name).put("product_line", productLine)
            .put("user_id", userId).put("sdk_version", sdkVersion).put("step", step)
            .put("metric", metric).put("name", name).put("value", value)
        j0.c(TAG, record.toString(), null)
    }

    @JvmStatic
    fun sendError(
        code: Int, message: String?, productLine: String?, modelType: String?, deviceId: String?,
        userId: String?, internalCustName: String?
    ) {
        val record = JSONObject()
            .put("kind", "error").put("code", code).put("message", message)
            .put("product_line", productLine).put("model_type", modelType).put("device_id", deviceId)
            .put("user_id", userId).put("internal_cust_name", internalCustName)
        j0.c(TAG, record.toString(), null)
    }
}
