package com.dalveren.iv.utils

/**
 * Outcome of one call that [ApiClient.enqueue] runs: the response object on completion, or the
 * exception of a failed call.
 */
interface ApiCallback {
    fun onError(e: Exception)

    fun onComplete(o: Any?)
}
