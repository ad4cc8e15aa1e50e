package com.ixbevo.dynamo.coroutine

import com.ixbevo.dynamo.log.DynamoLog
import kotlinx.coroutines.CancellableContinuation

internal object ContinuationUtil {

    /**
     *  call resumeWith when continuation is active (not cancelled) and not completed
     */
    fun <T> resumeSafely(continuation: CancellableContinuation<T>, result: T, logMsg: String) {
        // A cancelled or already resumed continuation is only logged, so the result is dropped
        // instead of being delivered twice.
        if (!continuation.isActive) {
            DynamoLog.logError("DynamoCoroutine", " continuation is not available : $logMsg")
            return
        }
        continuation.resumeWith(Result.success(result))
    }
}
