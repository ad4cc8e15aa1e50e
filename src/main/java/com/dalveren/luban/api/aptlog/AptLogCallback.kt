package com.dalveren.luban.api.aptlog

/** Told how an app-log upload ended. */
interface AptLogCallback {
    fun onFailed(errorMsg: String)

    fun onResult(result: Map<String, Any?>) {}
}
