package com.dalveren.luban.api.aptlog

/** Uploads the app-log tasks that the module fetched. */
interface AptLogUploader {
    fun upload(list: List<AptLogRecord>?)
}
