/*
 * Gson-mapped reply carrying a status code, a private message and a task list of AptLogRecord
 * entries that may be null.
 */
package com.dalveren.luban.module.aptlog.data

import com.google.gson.annotations.SerializedName
import com.dalveren.luban.api.aptlog.AptLogRecord

data class LogConfigResponse(
    @SerializedName("status_code")
    val statusCode: Int? = null,
    @SerializedName("message")
    private val message: String? = null,
    @SerializedName("task_list")
    val taskList: List<AptLogRecord?>? = null
)
