package com.dalveren.app.tracking.splogger.entity

/**
 * A TCP response as logged (TRS): the command it answered, the two result code bytes of a 255
 * command, the trace id, the business errcode of its message, and a notification's action code
 * and task name.
 */
data class TRSData(
    val targetCmd: Int,
    val resultErrorCode: Int?,
    val resultMsg: Int?,
    val traceId: String,
    val businessErrorCode: Int,
    val actionErrorCode: Int?,
    val actionErrorMessage: String?
)
